/*
 * Starts two system screens from an Activity: a vendor permission editor reached by its action
 * string, and the battery optimization list.
 */
package com.zendanix.share.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统设置页：MIUI 权限编辑和电池优化设置
 */
public class SettingsLauncher {

	/**
	 * MIUI 安全中心里本应用的权限编辑页
	 */
	public static void openMiuiPermission(Activity activity) {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		// The package name tells the editor which app's permissions to show.
		intent.putExtra("extra_pkgname", activity.getPackageName());
		activity.startActivity(intent);
	}

	/**
	 * 电池优化（省电白名单）设置页
	 */
	public static void openPowerSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
		activity.startActivity(intent);
	}
}
