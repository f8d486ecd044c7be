/*
 * Asks the server for version info and shows an update prompt: a download offer when the server
 * reports a higher version code, otherwise an up-to-date notice that appears only when mustShow is
 * set. checkVersion starts the flow, and the response arrives in refreshView, which fills
 * versionInfo before the buttons act on it. Confirming a newer version passes its URL and code to
 * the shared ApkDownloadManager and registers this dialog as that manager's listener.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.View;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.AppUtils;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.VersionInfo;
import com.zendanix.share.download.DownloadInfo;
import com.zendanix.share.download.DownloadListener;
import com.zendanix.share.download.ApkDownloadManager;

public class UpdateDialog extends RemindDialog implements DownloadListener {
    private VersionInfo versionInfo;
    /**
     * When true, the up-to-date notice is shown as well, and the flag is also passed to the
     * version request.
     */
    private boolean mustShow = false;

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, boolean mustShow) {
        super(context);
        this.mustShow = mustShow;
    }

    public void checkVersion() {
        ServerApi.checkVersionUpdate(getContext(), mustShow, new HttpCallback<ApiResult<VersionInfo>>() {
            @Override
            public void onSuccess(ApiResult<VersionInfo> response) {
                refreshView(response);
            }

            // A failed request does nothing here, so this call does not show the dialog.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

        });
    }

    private void refreshView(ApiResult<VersionInfo> response) {

        int currentCode = AppUtils.getVersionCode(getContext());
        String currentName = AppUtils.getVersionName(getContext());

        // A missing payload is replaced by the installed version's own code and name, so the
        // comparison below finds no newer version.
        versionInfo = response.getData();
        if (versionInfo == null) {
            versionInfo = new VersionInfo();
            versionInfo.setVersionCode(currentCode);
            versionInfo.setVersionName(currentName);
        }

        // An installed code below the server's work version code hides the cancel button and turns
        // off outside-tap cancelling; for example, installed 5 with work code 6 hides cancel.
        if (AppUtils.getVersionCode(getContext()) < versionInfo.getWorkVersionCode()) {
            cancelButton.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(true);
        }

        if (currentCode < versionInfo.getVersionCode()) {
            setTitleAndContent(versionInfo.getTitle(), "最新版本：V" + versionInfo.getVersionName() + "\n" + versionInfo.getDescription());
            sureButton.setText("下载");
            show();
        } else {
            titleView.setText("提示");
            contentView.setText("最新版本：V" + currentName + "\n已经安装了最新版本");
            sureButton.setText("确定");
            cancelButton.setVisibility(View.GONE);
            if (mustShow) {
                show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
        } else if (v == sureButton) {
            // Checked again so that confirming the up-to-date notice only closes the dialog.
            if (AppUtils.getVersionCode(getContext()) < versionInfo.getVersionCode()) {

                ToastUtils.showShort(getContext(), "开始下载");

                ApkDownloadManager.getInstance(getContext()).setDownloadListener(this);
                ApkDownloadManager.getInstance(getContext()).startDownload(
                        versionInfo.getDownloadUrl(), versionInfo.getVersionCode());
            }
        }
        // Every click, cancel included, dismisses the dialog after handling.
        dismiss();
    }

    @Override
    public void onDownloadChanged(DownloadInfo downloadInfo) {
    }
}
