/*
 * Broadcast receiver targeted by RunService's wakeup alarm; receiving a broadcast does nothing.
 */
package com.zendanix.share.run;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
