/*
 * Composes a new run-circle post with text, images, an optional place and a visibility choice, and
 * publishes it. Title-bar and row clicks open the location picker and the visibility picker. Their
 * results come back through onActivityResult into locationInfo and seePosition, which the
 * refresh*Label methods show. save() reads these fields when it builds the request. On success it
 * returns the server's copy of the post to the calling screen and closes.
 */
package com.zendanix.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zendanix.common.app.view.CheckTextView;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.model.image.view.SelectImageView;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.location.PoiInfo;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;

/**
 * 新增跑圈
 */
public class RunCircleSendActivity extends BaseActivity implements ViewHelper.OnHelperClickListener {

    private SelectImageView imageSelectView;
    private EditText contentEdit;

    private CheckTextView locationView;
    private PoiInfo locationInfo;

    private MoreItemHolder visibilityHelper;
    /**
     * seePosition is an index into the ShareSeeActivity title and description arrays; 0 is the
     * default.
     */
    private int seePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_circle_send);
        setTitleWithResId("发布跑圈", R.drawable.ic_submit);

        // The caller may pass a starting place under "info_key" and a starting visibility index
        // under "position_key".
        if (getIntent().hasExtra("info_key")) {
            locationInfo = (PoiInfo) getIntent().getSerializableExtra("info_key");
        }

        if (getIntent().hasExtra("position_key")) {
            seePosition = getIntent().getIntExtra("position_key", 0);
        }

        initViews();
    }

    private void initViews() {
        imageSelectView = getChildView(R.id.image_select);

        contentEdit = getChildView(R.id.edit);

        locationView = getChildView(R.id.location);
        locationView.setIconResources(R.drawable.ic_location_on, R.drawable.ic_location_off, 20);
        locationView.setOnClickListener(this);
        // The location control starts deselected, and refreshLocationLabel only changes it when
        // locationInfo is not null.
        locationView.setSelect(false);

        visibilityHelper = new MoreItemHolder(this, R.id.look, -1);
        visibilityHelper.setListener(this);
        visibilityHelper.setIconNameInfo(R.drawable.ic_see_off, "谁可以看", "公开");

        refreshLocationLabel();

        refreshSeeLabel();
    }

    @Override
    public void onClick(ViewHelper viewHelper, View view) {
        // This listener receives clicks from both the title bar helper and the visibility row, so
        // the helper argument decides which action runs.
        if (viewHelper == titleBarHelper) {
            if (view == titleBarHelper.rightView) {
                save();
            }
        } else if (viewHelper == visibilityHelper) {
            // The picker is opened with the current index so it can show the current choice.
            ActivityNavigator.openShareSeeForResult(this, seePosition);
        }

    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, and the location control then opens the picker with
        // the current place.
        super.onClick(view);
        if (view == locationView) {
            ActivityNavigator.openLocationPicker(this, locationInfo);
        }
    }

    private void save() {
        String info = contentEdit.getText().toString();
        // Empty text stops the publish with a toast; images or a place alone are not enough.
        if (StringUtil.isEmpty(info)) {
            ToastUtils.showShort(this, "内容不能为空");
            return;
        }

        RunCircleInfo runCircleInfo = new RunCircleInfo();
        // "不显示位置" (-300) is sent as no place.
        if (locationInfo != null && locationInfo.getLatitude() != -300) {
            runCircleInfo.setLatitude(locationInfo.getLatitude());
            runCircleInfo.setLongitude(locationInfo.getLongitude());
            runCircleInfo.setPoiTitle(locationInfo.getTitle());
            runCircleInfo.setPoiSnippet(locationInfo.getSnippet());
        }
        runCircleInfo.setInfo(info);
        runCircleInfo.setImageList(imageSelectView.getImageList());
        // The server value is one more than the picker index: index 0 is sent as property 1, and
        // index 2 as property 3.
        runCircleInfo.setProperty(seePosition + 1);

        ServerApi.publishSaid(this, runCircleInfo, new HttpCallback<ApiResult<RunCircleInfo>>() {

            @Override
            public void onSuccess(ApiResult<RunCircleInfo> state) {
                ToastUtils.showShort(RunCircleSendActivity.this, "分享成功");

                Logger.verbose("HttpHelper " + String.valueOf(state.getData()));

                Intent intent = new Intent();
                // The returned post, not the local request object, is handed back so the list gets
                // the server's version.
                intent.putExtra("info_key", state.getData());
                // The list screen checks RESULT_OK before reading "info_key".
                setResult(Activity.RESULT_OK, intent);

                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showShort(RunCircleSendActivity.this, errorMessage);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image selector sees every result first, because its image picking also returns
        // through this activity.
        if (imageSelectView != null) {
            imageSelectView.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityNavigator.REQUEST_GET_LOCATION) {
                // A picked place replaces locationInfo even if it is the no-place marker;
                // refreshLocationLabel then shows it as unselected.
                if (data.hasExtra("info_key")) {
                    locationInfo = (PoiInfo) data.getSerializableExtra("info_key");
                    refreshLocationLabel();
                }
            } else if (requestCode == ActivityNavigator.REQUEST_SHARE_SEE) {
                // The visibility picker returns its index under "see_position", with 0 if the
                // extra is missing.
                seePosition = data.getIntExtra("see_position", 0);
                refreshSeeLabel();
            }
        }

    }

    private void refreshSeeLabel() {
        String name = ShareSeeActivity.visibilityTitles[seePosition];
        String info = ShareSeeActivity.visibilityDescriptions[seePosition];

        // Index 2 gets the "see off" icon, and every other index gets the "see on" icon.
        if (seePosition == 2) {
            visibilityHelper.setIconNameInfo(R.drawable.ic_see_off, name, info);
        } else {
            visibilityHelper.setIconNameInfo(R.drawable.ic_see_on, name, info);
        }

    }

    private void refreshLocationLabel() {
        if (locationInfo != null) {
            // A real place needs both coordinates to differ from -300. Otherwise the control goes
            // back to the unselected "选择位置" label.
            if (locationInfo.getLatitude() != -300 && locationInfo.getLongitude() != -300) {
                locationView.setSelect(true);
                if (!StringUtil.isEmpty(locationInfo.getTitle())) {
                    locationView.setText(locationInfo.getTitle());
                } else {
                    // With no title, the raw coordinates are shown instead, for example latitude
                    // 1.5 and longitude 2.5 become "(1.5,2.5)".
                    locationView.setText("(" + locationInfo.getLatitude() + "," + locationInfo.getLongitude() + ")");

                    locationView.setSelect(true);
                }
            } else {
                locationView.setSelect(false);
                locationView.setText("选择位置");
            }
        }
    }
}
