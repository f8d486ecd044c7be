// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: only what the app calls.
// There is no WeChat app here: it says so when asked, and keeps every request sent where a test can read it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final List<SendMessageToWX.Req> sent = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return appId.equals(id);
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return registered != null && sent.add(req);
            }
        };
    }
}
