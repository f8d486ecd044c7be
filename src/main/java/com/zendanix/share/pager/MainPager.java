/*
 * Drives the home tab: the user header, three shortcut entries and totals for steps, distance and
 * calories. Views are bound once in the constructor. Each onResume posts a delayed refresh that
 * reads the current user from UserSession and runs onUserInfoReceived. That method adds the user's
 * own totals to those summed in RunDao and writes the results into the header and stat views.
 * Header taps open the login screen or the user-info screen, depending on the session state.
 */
package com.zendanix.share.pager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.TimeUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.LoginActivity;
import com.zendanix.share.activity.RunCircleListActivity;
import com.zendanix.share.activity.UserInfoActivity;
import com.zendanix.share.activity.view.helper.ImageItemHolder;
import com.zendanix.share.activity.view.helper.MainInfoHelper;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.pager.core.BasePager;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MainPager extends BasePager implements View.OnClickListener, ViewHelper.OnHelperClickListener {

    // 头像、昵称、ID
    private View headLayout;
    private ImageView headImage;
    private TextView nicknameView;
    private TextView idView;

    // 菜单图标
    private static final int[] iconIds = new int[]{R.drawable.ic_more_record, R.drawable.ic_more_map_yellow,
            R.drawable.ic_more_laps};
    private static final String titles[] = new String[]{"跑步记录", "我的轨迹", "跑圈"};
    /**
     * Shortcut holders whose index selects both their icon and title and the action in onClick.
     */
    private List<ImageItemHolder> menuHelpers;

    // 统计
    private TextView totalMileageView;
    /**
     * Index 0 shows the step total and index 1 shows calories.
     */
    private List<MainInfoHelper> statHelpers;
    /**
     * Created lazily on the first onUserInfoReceived and then reused.
     */
    private RunDao runStore;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the pager.
     */
    private Handler handler = new Handler();

    public MainPager(Context context) {
        super(context, R.layout.pager_new_main);
        // initData is empty here; initViews binds every view that onUserInfoReceived later writes
        // to.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        // 用户信息
        headLayout = findView(R.id.main_head_layout);
        headImage = findView(R.id.head_image);
        nicknameView = findView(R.id.main_head_nickname);
        idView = findView(R.id.main_head_id);
        // Only the header layout uses the View.OnClickListener path; the shortcuts use the helper
        // listener.
        headLayout.setOnClickListener(this);

        // 菜单，0：跑步记录；1：我的轨迹；2：跑圈
        menuHelpers = new ArrayList<ImageItemHolder>();
        menuHelpers.add(new ImageItemHolder(rootView, R.id.item_main_1, 0));
        menuHelpers.add(new ImageItemHolder(rootView, R.id.item_main_2, 1));
        menuHelpers.add(new ImageItemHolder(rootView, R.id.item_main_3, 2));
        // Relies on iconIds and titles having at least three entries, one for each holder.
        for (int i = 0; i < menuHelpers.size(); i++) {
            ImageItemHolder helper = menuHelpers.get(i);
            helper.setIconAndName(iconIds[i], titles[i]);
            helper.setListener(this);
        }

        // 统计，0：步数；1：消耗
        totalMileageView = findView(R.id.main_total_mileage);
        statHelpers = new ArrayList<MainInfoHelper>();
        statHelpers.add(new MainInfoHelper(rootView, R.id.item_main_4, 0));
        statHelpers.add(new MainInfoHelper(rootView, R.id.item_main_5, 1));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user is read from UserSession when the runnable fires, 500 ms later, not when
        // onResume runs. Each resume posts one more refresh.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onUserInfoReceived(UserSession.getInstance(context).getUserInfo());
            }
        }, 500);
    }

    @Override
    public void onClick(ViewHelper viewHelper, View v) {

        if (viewHelper instanceof ImageItemHolder) {
            switch (viewHelper.getIndex()) {
                case 0:
                    ActivityNavigator.openRunPathList(context);
                    break;
                case 1:
                    ActivityNavigator.openMapMark(context, 1, null);
                    break;
                case 2:
                    ActivityNavigator.startActivity(context, RunCircleListActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The header is the only view registered with this listener, so other views are ignored.
        if (v == headLayout) {
            if (!UserSession.getInstance(context).isLoggedIn()) {
                ActivityNavigator.startActivity(context, LoginActivity.class);
            } else {
                ActivityNavigator.startActivity(context, UserInfoActivity.class);
            }
        }
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        super.onUserInfoReceived(userInfo);

        if (runStore == null) {
            runStore = new RunDao(context);
        }
        // Local totals always form the base, even for a guest, so steps and calories still show
        // local data when userInfo is null.
        long step = runStore.getTotalSteps();
        float distance = runStore.getTotalDistance();
        float cal = runStore.getTotalCalories();

        if (userInfo != null) {

            Logger.verbose("userInfo " + userInfo.toString());

            // The avatar path comes from the session's user rather than from the userInfo
            // argument.
            String path = UserSession.getInstance(context).getUserInfo().getIcon();

            ImageLoader.getInstance().displayImage(path, headImage, R.drawable.ic_default_head);

            // Adds the user's reported totals to the local ones. For example, 1000 local steps
            // plus 500 reported gives 1500.
            step += userInfo.getSteps();
            distance += userInfo.getDistance();
            cal += userInfo.getCalories();

            // A null or empty name falls back to the login account as the display name.
            if (userInfo.getName() == null || userInfo.getName().equals("")) {
                nicknameView.setText(userInfo.getLoginAccount());
            } else {
                nicknameView.setText(userInfo.getName());
            }
            idView.setText("ID:" + userInfo.getId());
            // Distance is divided by 1000 before formatting, so a total of 12345 is passed on as
            // 12.345.
            totalMileageView.setText(TimeUtils.formatPercent(distance / 1000));
        } else {
            headImage.setImageResource(R.drawable.ic_default_head);
            nicknameView.setText("游客");
            idView.setText("您好！");
            totalMileageView.setText("0.00");
        }

        // Concatenating with "" turns the long step count into text.
        statHelpers.get(0).setData(step + "");
        // Calories are scaled the same way as distance, so 2500 becomes 2.5 before formatting.
        statHelpers.get(1).setData(TimeUtils.formatPercent(cal / 1000));
    }

}
