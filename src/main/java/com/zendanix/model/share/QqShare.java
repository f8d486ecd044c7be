/*
 * Sends links and local images to QQ through the Tencent SDK. Each call builds a Bundle of request
 * keys and passes this object as the result listener, whose callbacks do nothing.
 */
package com.zendanix.model.share;

import android.app.Activity;
import android.os.Bundle;

import com.zendanix.common.util.StringUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShare extends BaseShare implements IUiListener {
    private Tencent tencentApi;

    public QqShare(Activity activity) {
        super(activity);
        tencentApi = Tencent.createInstance(ShareConstants.QQ_APP_ID, activity);
    }

    @Override
    void shareLink(String title, String intro, String url, String iconUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", intro);
        params.putString("targetUrl", url);
        if (!StringUtil.isEmpty(iconUrl) && iconUrl.startsWith("http://")) {
            params.putString("imageUrl", iconUrl);
        }
        params.putString("appName", "分享");
        tencentApi.shareToQQ(activity, params, this);
    }

    @Override
    void shareLocalImage(String title, String localUrl) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", localUrl);
        // Here the title goes into the appName key, while shareLink fills that key with its own
        // fixed literal.
        params.putString("appName", title);
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        tencentApi.shareToQQ(activity, params, this);
    }

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }

}
