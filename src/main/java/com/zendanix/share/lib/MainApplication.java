/*
 * Application entry point that stores itself in a static field, then sets up logging from
 * AppConfig, Bugly crash reporting, automatic login of the saved user session, and the image
 * loader's cache directory and thread count.
 */
package com.zendanix.share.lib;

import android.app.Application;

import com.zendanix.common.http.image.ImageConfig;
import com.zendanix.common.util.Logger;
import com.zendanix.share.navigation.StoragePaths;
import com.zendanix.share.user.UserSession;
import com.tencent.bugly.crashreport.CrashReport;

public class MainApplication extends Application {


    /**
     * Null until onCreate has run.
     */
    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.tag = "share_debug";
        Logger.enabled = AppConfig.ENABLED;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        UserSession.getInstance(this).autoLogin(this, null);
        ImageConfig.cacheDir = StoragePaths.getImageDir(this);
        ImageConfig.threadCount = 6;
    }
}
