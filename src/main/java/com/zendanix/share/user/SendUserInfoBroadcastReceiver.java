/*
 * Passes UserInfo objects around inside the app through LocalBroadcastManager. Constructing an
 * instance registers it at once for ACTION, and the owner must call unregister with a context to
 * stop deliveries. Each matching broadcast hands its "info" extra to the listener. sendUserInfo is
 * the sending side and puts the object under that same key as a Serializable extra.
 */
package com.zendanix.share.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zendanix.common.util.Logger;
import com.zendanix.share.api.model.UserInfo;

public class SendUserInfoBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.zendanix.share.user.SendUserInfoBroadcastReceiver";

    IntentFilter intentFilter;
    private UserInfoListener listener;

    public SendUserInfoBroadcastReceiver(Context context, UserInfoListener listener) {
        this.listener = listener;
        intentFilter = new IntentFilter();
        intentFilter.addAction(SendUserInfoBroadcastReceiver.ACTION);
        // Registration happens in the constructor, so each new instance gets its own registration
        // until unregister is called.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(ACTION)) {
            // The extra can be null, because logout sends null, and the listener receives it as
            // is.
            UserInfo userInfo = (UserInfo) intent
                .getSerializableExtra("info");


            listener.onUserInfoReceived(userInfo);

        }

    }

    public static void sendUserInfo(Context context, UserInfo userInfo) {

        // Only logs here; the method goes on and uses the context below.
        if (context == null) {
            Logger.error("sendUserInfoBroadcast context == null");
        }

        Intent intent = new Intent();
        intent.setAction(SendUserInfoBroadcastReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        // UserInfo goes in as a Serializable extra, which is why the receiver casts
        // getSerializableExtra back to UserInfo.
        intent.putExtra("info", userInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
