/*
 * Builds a DeviceInfo from system services: hardware and subscriber identifiers, model and SDK
 * level, the active network type, the screen size in pixels and the app's version name.
 * Identifiers the system refuses, or reports as null, are stored as empty strings, so those fields
 * are never null.
 */
package com.zendanix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 收集设备信息
 */
public class DeviceInfoFactory {

	public static DeviceInfo create(Context context) {
		DeviceInfo info = new DeviceInfo();

		// 系统拒绝读取的设备标识留空
		String mac = null, imei = null, imsi = null;
		// A SecurityException is caught so that a missing permission leaves the value empty
		// instead of crashing.
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			mac = wifi.getConnectionInfo().getMacAddress();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		try {
			TelephonyManager telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// If getDeviceId throws, getSubscriberId is skipped and imsi also stays empty.
			imei = telephony.getDeviceId();
			imsi = telephony.getSubscriberId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		info.setMac(mac == null ? "" : mac);
		info.setImei(imei == null ? "" : imei);
		info.setImsi(imsi == null ? "" : imsi);

		info.setModel(Build.MODEL);
		info.setOsVersion(Build.VERSION.SDK_INT);

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// -1 when no network is active; otherwise a ConnectivityManager type constant such as
		// TYPE_WIFI.
		info.setNetworkType(network == null ? -1 : network.getType());

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		info.setScreenWidth(metrics.widthPixels);
		info.setScreenHeight(metrics.heightPixels);

		// "" when the package info cannot be read.
		info.setVersionName(AppUtils.getVersionName(context));
		return info;
	}
}
