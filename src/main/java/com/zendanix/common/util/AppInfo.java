/*
 * Holds the version code that AppUtils.getApkInfo reads from an APK archive.
 */
package com.zendanix.common.util;

/**
 * APK文件信息
 */
public class AppInfo {
	private int versionCode;

	public AppInfo(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
