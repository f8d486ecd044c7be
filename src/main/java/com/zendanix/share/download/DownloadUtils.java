/*
 * Maps a download URL to a stable APK file path, built from the APK directory, the URL's MD5 hex
 * and ".apk", so the same URL always reuses one file.
 */
package com.zendanix.share.download;

import android.content.Context;

import com.zendanix.common.util.Md5Util;
import com.zendanix.share.navigation.StoragePaths;

public class DownloadUtils {

    /**
     * Minimum number of milliseconds between progress reports in DownloadTask.update.
     */
    public static int updateInterval = 1000;

    public static String getApkPath(Context context, String url) {
        return StoragePaths.getApkDir(context) + Md5Util.hexdigest(url) + ".apk";
    }
}
