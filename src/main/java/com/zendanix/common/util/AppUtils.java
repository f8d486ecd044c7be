/*
 * Reads this app's version code and name, reads the version code of an APK file, and starts the
 * system installer for an APK. The two version getters share getPackageInfo and fall back to 0 or
 * "" when it returns null.
 */
package com.zendanix.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 应用版本、安装
 */
public class AppUtils {

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// 0 when the app's own package cannot be found.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	/**
	 * APK文件的版本信息，无法读取时返回null
	 */
	public static AppInfo getApkInfo(Context context, String apkPath) {
		// Parses the archive without installing it; the result is null for a missing or unreadable
		// file.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
				apkPath, 0);
		if (info == null) {
			return null;
		}
		return new AppInfo(info.versionCode);
	}

	/**
	 * 安装APK
	 */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 fetch only basic fields, which include versionCode and versionName.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
