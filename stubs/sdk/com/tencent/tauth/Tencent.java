// Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves: only what the app calls.
// There is no QQ app to hand a share to, so each request is kept where a test can read it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    public static final List<Bundle> sharedToQQ = new ArrayList<>();
    public static final List<Bundle> sharedToQzone = new ArrayList<>();

    public final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        sharedToQQ.add(params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        sharedToQzone.add(params);
    }
}
