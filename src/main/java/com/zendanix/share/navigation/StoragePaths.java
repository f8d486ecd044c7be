/*
 * Builds the app's external storage paths by passing relative paths under "acme/" plus the package
 * name to FileUtils.getExternalPath. The pic, image, log, web and apk folders extend the same
 * relative path that getAppRootDir uses. MapServiceLogger writes its file into getLogDir.
 */
package com.zendanix.share.navigation;

import android.content.Context;

import com.zendanix.common.util.FileUtils;

public class StoragePaths {
	public static String getAppRootDir(Context context) {
		return FileUtils.getExternalPath("acme/"
				+ context.getPackageName());
	}

	public static String getPicDir(Context context) {
		return FileUtils.getExternalPath("acme/"
				+ context.getPackageName() + "/pic");
	}

	public static String getImageDir(Context context) {
		return FileUtils.getExternalPath("acme/"
				+ context.getPackageName() + "/image");
	}

	public static String getLogDir(Context context) {
		return FileUtils.getExternalPath("acme/"
				+ context.getPackageName() + "/log");
	}

	public static String getWebDir(Context context) {
		return FileUtils.getExternalPath("acme/"
				+ context.getPackageName() + "/web");
	}

	public static String getApkDir(Context context) {
		return FileUtils.getExternalPath("acme/"
				+ context.getPackageName() + "/apk");
	}
}
