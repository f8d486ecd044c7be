/*
 * Edits the logged-in user's profile: nickname, signature, gender, birth date, height, weight and
 * avatar. onCreate sends a logged-out user to LoginActivity and finishes; otherwise it sets up a
 * cropping image selector, builds six rows with their dialogs, and fills the rows from the
 * session's UserInfo. Each row tap preloads its dialog with the current value, and the dialog
 * callbacks write the picked value into userInfo and into the row text. Nothing is sent until the
 * title bar's right button uploads userInfo plus any picked avatar, and the screen closes when the
 * result code is 0.
 */
package com.zendanix.share.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.model.image.selector.ImageSelectorHelper;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.BaseDialog;
import com.zendanix.share.dialog.DateDialog;
import com.zendanix.share.dialog.EditDialog;
import com.zendanix.share.dialog.GenderDialog;
import com.zendanix.share.dialog.HeightDialog;
import com.zendanix.share.dialog.NumberWheelDialog;
import com.zendanix.share.dialog.PictureSelectDialog;
import com.zendanix.share.dialog.WheelDialog;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.navigation.StoragePaths;
import com.zendanix.share.user.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfoActivity extends BaseActivity implements
        ImageSelectorHelper.ImageSelectorCallback, DateDialog.OnDateSetListener, EditDialog.OnEditSetListener,
        PictureSelectDialog.OnPictureCallback, WheelDialog.OnWheelSetListener {

    /**
     * Row i shows itemTitles[i]. The click switch and the dialog callbacks use the same indices,
     * so reordering this array means reordering those too.
     */
    private static final String[] itemTitles = new String[] {
            "昵称",
            "个性签名",
            "性别",
            "出生日期",
            "身高（cm）",
            "体重（kg）"
    };

    private ImageSelectorHelper imageSelector;
    private UserInfo userInfo;
    private List<MoreItemHolder> items;

    private LinearLayout headImageLayout;
    private ImageView headImage;
    private DateDialog birthdayDialog;
    private GenderDialog genderDialog;
    private HeightDialog heightDialog;
    private NumberWheelDialog weightDialog;
    private EditDialog nicknameDialog;
    private EditDialog signatureDialog;
    private PictureSelectDialog profileDialog;

    /**
     * Set by either image callback and read on submit. While it is null or empty, no avatar bitmap
     * is decoded for upload.
     */
    private String selectedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setTitleWithResId("个人资料", R.drawable.ic_submit);

        // When the user is logged out, the else branch is skipped, so imageSelector, the rows and
        // userInfo stay null for the rest of this instance.
        if (!UserSession.getInstance(this).isLoggedIn()) {
            ToastUtils.showShort(this, "请先登录");
            ActivityNavigator.startActivity(this, LoginActivity.class);
            finish();
        } else {
            // A timestamp in the file name gives each screen instance its own crop output file
            // under the picture directory.
            String path = StoragePaths.getPicDir(this)
                    + "crop_" + System.currentTimeMillis() + ".jpg";
            imageSelector = new ImageSelectorHelper(this);
            imageSelector.enableCrop(true, path, 500);
            imageSelector.setCallback(this);
            initViews();
            initData();
        }
    }

    private void initViews() {
        headImageLayout = getChildView(R.id.head_image_layout);
        headImage = getChildView(R.id.head_image);

        headImageLayout.setOnClickListener(this);

        items = new ArrayList<MoreItemHolder>();
        items.add(new MoreItemHolder(this, R.id.item_1, 0));
        items.add(new MoreItemHolder(this, R.id.item_2, 1));
        items.add(new MoreItemHolder(this, R.id.item_3, 2));
        items.add(new MoreItemHolder(this, R.id.item_4, 3));
        items.add(new MoreItemHolder(this, R.id.item_5, 4));
        items.add(new MoreItemHolder(this, R.id.item_6, 5));

        // 设置名称以及点击回调监听
        for (int i = 0; i < items.size(); i++) {
            MoreItemHolder helper = items.get(i);
            helper.setNameOnly(itemTitles[i]);
            helper.setListener(this);
        }

        // Each dialog is created once here and reused. Later, onWheelSet and onEdit tell them
        // apart by comparing references.
        birthdayDialog = new DateDialog(this);
        genderDialog = new GenderDialog(this);
        heightDialog = new HeightDialog(this);
        weightDialog = new NumberWheelDialog(this);

        nicknameDialog = new EditDialog(this);
        signatureDialog = new EditDialog(this);

        // 设置标题、提示文字等内容
        nicknameDialog.setTitleAndHint("昵称", "请输入昵称");
        signatureDialog.setTitleAndHint("个性签名", "请输入个性签名");

        // 设置监听
        birthdayDialog.setOnDateSetListener(this);
        genderDialog.setOnWheelSetListener(this);
        heightDialog.setOnWheelSetListener(this);
        weightDialog.setOnWheelSetListener(this);
        nicknameDialog.setOnEditSetListener(this);
        signatureDialog.setOnEditSetListener(this);

        profileDialog = new PictureSelectDialog(this);
        profileDialog.setOnPictureCallback(this);

        // Tapping the avatar itself opens a full view of the stored icon, while tapping the
        // surrounding layout starts a new selection.
        headImage.setOnClickListener(this);
    }

    private void initData() {
        userInfo = UserSession.getInstance(this).getUserInfo();
        ImageLoader.getInstance().displayImage(
                userInfo.getIcon(), headImage, R.drawable.ic_default_head);
        items.get(0).setInfo(userInfo.getName());
        items.get(1).setInfo(userInfo.getMotto());
        items.get(2).setInfo(userInfo.getSexText());
        items.get(3).setInfo(userInfo.getBirth());
        items.get(4).setInfo(userInfo.getStature() + "");
        items.get(5).setInfo(userInfo.getWeight() + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imageSelector is null when onCreate ended early for a logged-out user, so results are
        // forwarded only when it exists.
        if (imageSelector != null) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == headImageLayout) {
            imageSelector.startSelector();
        } else if (view == headImage) {
            // Only an avatar URL that is already stored can be viewed; a freshly picked image that
            // has not been saved is not opened here.
            if (userInfo != null && !StringUtil.isEmpty(userInfo.getIcon())) {
                ActivityNavigator.openImageList(this, userInfo.getIcon(), 0);
            }
        }
    }

    @Override
    public void onClick(ViewHelper viewHelper, View view) {
        super.onClick(viewHelper, view);

        if (viewHelper instanceof MoreItemHolder) {
            switch (viewHelper.getIndex()) {
                case 0:
                    nicknameDialog.setData(userInfo.getName());
                    nicknameDialog.show();
                    break;

                case 1:
                    signatureDialog.setData(userInfo.getMotto());
                    signatureDialog.show();
                    break;

                case 2:
                    // Sex values start at 1 while wheel positions start at 0, so sex 2 selects
                    // position 1, and onWheelSet adds the 1 back.
                    genderDialog.setValue(userInfo.getSex() - 1);
                    genderDialog.show();
                    break;

                case 3: // 日期选择对话框
                    String birth = userInfo.getBirth();
                    if (!StringUtil.isEmpty(birth)) {
                        // Calendar months start at 0, so a stored "1990-06-15" gives MONTH 5, and
                        // the dialog receives 1990, 6, 15. An empty birth value leaves the
                        // dialog's date untouched.
                        Calendar calendar = parseBirthday(birth);
                        // 更新日期选择对话框显示
                        birthdayDialog.setDate(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH));
                    }
                    birthdayDialog.show();
                    break;
                case 4:
                    heightDialog.setValue(userInfo.getStature());
                    heightDialog.show();
                    break;
                case 5:
                    weightDialog.setValue(userInfo.getWeight());
                    weightDialog.show();
                    break;

            }
        } else if (view == titleBarHelper.rightView && userInfo != null) {
            Bitmap bitmap = null;
            if (!StringUtil.isEmpty(selectedImagePath)) {
                // The picked image is decoded within 500 by 500 for upload; without a pick, null
                // is passed in its place.
                bitmap = ImageUtil.decodeBitmap(selectedImagePath, 500, 500);
            }
            UserSession.getInstance(this).updateUserInfo(this, userInfo, bitmap, new HttpCallback() {

                @Override
                public void onSuccess(Object result) {
                    handleResult((ApiResult<UserInfo>) result);
                }

                public void handleResult(ApiResult<UserInfo> state) {
                    // A code of 0 is treated as success and closes the screen. Any other code, or
                    // onFailure, leaves the screen open with the edits still held in userInfo.
                    if (state.getCode() == 0) {
                        finish();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }
            });
        }
    }

    @Override
    public void onDateSet(BaseDialog dialog, int year, int month, int day) {
        // Month and day arrive from the dialog starting at 1 and are passed through
        // StringUtil.formatNumber, building year-month-day text that parseBirthday reads back.
        String dateString = year + "-" + StringUtil.formatNumber(month) + "-" + StringUtil.formatNumber(day);
        userInfo.setBirth(dateString);
        items.get(3).setInfo(dateString);
    }

    @Override
    public void onWheelSet(WheelDialog dialog, int position) {
        if (dialog == genderDialog) {
            // Reverses the shift made when the dialog opens: wheel position 0 stores sex 1.
            userInfo.setSex(position + 1);
            items.get(2).setInfo(genderDialog.getValue(position));
        } else if (dialog == heightDialog) {
            // The dialog maps the wheel position to an actual height, which is both stored and
            // shown.
            userInfo.setStature(heightDialog.getHeight(position));
            items.get(4).setInfo(heightDialog.getHeight(position) + "");
        } else if (dialog == weightDialog) {
            userInfo.setWeight(weightDialog.getValueAt(position));
            items.get(5).setInfo(weightDialog.getValueAt(position) + "");
        }
    }

    @Override
    public void onEdit(EditDialog dialog, String text) {
        // Both edit dialogs share this callback, so the dialog reference decides which field
        // receives the text.
        if (dialog == nicknameDialog) {
            userInfo.setName(text);
            items.get(0).setInfo(text);
        } else if (dialog == signatureDialog) {
            userInfo.setMotto(text);
            items.get(1).setInfo(text);
        }
    }

    public Calendar parseBirthday(String birth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CANADA);
        Date date = new Date();
        // If parsing fails, the stack trace is printed and date keeps its initial value, the
        // current time, so the picker opens on today.
        try {
            date = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    @Override
    public void onPictureSelected(String path) {
        selectedImagePath = path;
        // The 100 by 100 decode is only for the on-screen preview; the path is kept for the larger
        // decode at submit.
        Bitmap bitmap = ImageUtil.decodeBitmap(path, 100, 100);
        headImage.setImageBitmap(bitmap);
    }

    @Override
    public void onImagesSelected(ArrayList<String> imageList) {
        // Only the first path in the returned list is used as the avatar.
        selectedImagePath = imageList.get(0);
        Bitmap bitmap = ImageUtil.decodeBitmap(selectedImagePath, 100, 100);
        headImage.setImageBitmap(bitmap);
    }

}
