/*
 * Builds a deprecated settings tab of four icon-and-title entries. Taps are routed by each
 * MoreItemHolder's fixed index. One entry opens SettingActivity, and another starts an offline map
 * download through OfflineMapManager. An inner listener logs download and unzip progress and shows
 * a toast when the download succeeds.
 */
package com.zendanix.share.pager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.SettingActivity;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.pager.core.BasePager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SettingsPager extends BasePager implements ViewHelper.OnHelperClickListener {

    private ImageView headImage;

    // 图标，标题
    private static final int[] iconIds = new int[]{R.drawable.ic_more_data, R.drawable.ic_more_set,
            R.drawable.ic_more_log, R.drawable.ic_more_download};
    /**
     * Parallel to iconIds by index; entries 0 and 2 have no action in onClick.
     */
    private static final String titles[] = new String[]{"设置身高体重", "设置", "日志", "下载广州离线地图"};

    /**
     * Holders in index order, matching the positions in the two arrays.
     */
    private List<MoreItemHolder> helpers;

    public SettingsPager(Context context) {
        super(context, R.layout.pager_user);
        initViews();
    }

    @Override
    protected void initViews() {
        headImage = findView(R.id.head_image);

        helpers = new ArrayList<MoreItemHolder>();
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_1, 0));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_2, 1));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_3, 2));
        helpers.add(new MoreItemHolder(rootView, R.id.item_user_4, 3));

        for (int i = 0; i < helpers.size(); i++) {
            MoreItemHolder helper = helpers.get(i);
            helper.setIconAndName(iconIds[i], titles[i]);
            helper.setListener(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(ViewHelper viewHelper, View v) {
        if (viewHelper instanceof MoreItemHolder) {
            // Only indices 1 and 3 act; taps on the other entries fall through to default.
            switch (viewHelper.getIndex()) {
                case 1:
                    ActivityNavigator.startActivity(context, SettingActivity.class);
                    break;
                case 3:
                    downloadOfflineMap();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creating the manager or requesting the download can throw AMapException. Its message is then
     * shown as a toast, and the "start" toast is skipped.
     */
    private void downloadOfflineMap() {
        OfflineMapManager mapManager;
        try {
            mapManager = new OfflineMapManager(context, new MapDownloadListener());
            // Requests the offline map for a fixed city code.
            mapManager.downloadByCityCode("020");
            ToastUtils.showShort(context, "开始下载");
        } catch (AMapException e) {
            e.printStackTrace();
            ToastUtils.showShort(context, e.getErrorMessage());
        }
    }

    /**
     * An inner class, not a static one, so it reads the pager's context to show the completion
     * toast.
     */
    private class MapDownloadListener implements OfflineMapManager.OfflineMapDownloadListener {

        /**
         * Progress for loading and unzipping goes only to the log. Any status other than the three
         * checked is ignored.
         */
        @Override
        public void onDownload(int status, int completeCode, String name) {
            // 0：下载中；1：解压中；4：完成
            if (status == OfflineMapStatus.LOADING) {
                Logger.verbose(name + "正在下载 " + completeCode + "%");
            } else if (status == OfflineMapStatus.UNZIP) {
                Logger.verbose(name + "正在解压 " + completeCode + "%");
            } else if (status == OfflineMapStatus.SUCCESS) {
                ToastUtils.showShort(context, "下载完成");
            }
        }

        /**
         * Update-check results are not handled.
         */
        @Override
        public void onCheckUpdate(boolean arg0, String arg1) {

        }

        /**
         * Removal results are not handled.
         */
        @Override
        public void onRemove(boolean arg0, String arg1, String arg2) {

        }
    }
}
