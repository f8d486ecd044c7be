/*
 * Shares to Qzone through the Tencent SDK. Links go out through shareToQzone, while local images
 * go through shareToQQ with a different cflag value than QqShare uses. The result callbacks do
 * nothing.
 */
package com.zendanix.model.share;

import android.app.Activity;
import android.os.Bundle;

import com.zendanix.common.util.StringUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QzoneShare extends BaseShare implements IUiListener {
    private Tencent tencentApi;

    public QzoneShare(Activity activity) {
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
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(iconUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }
        params.putInt("cflag", 1);
        // The SDK reports back to this object, whose listener methods are empty, so the caller
        // learns nothing about the outcome.
        tencentApi.shareToQzone(activity, params, this);
    }

    @Override
    void shareLocalImage(String title, String localUrl) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", localUrl);
        params.putString("appName", title);
        params.putInt("req_type", 5);
        params.putInt("cflag", 1);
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
        //取消
    }
}
