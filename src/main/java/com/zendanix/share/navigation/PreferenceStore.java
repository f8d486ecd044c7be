/*
 * Keeps the login account, password, device code, location-mode flag and current run in
 * preferences through PrefsHelper, one key per value. The run is stored as a string from
 * ObjectSerializer: saveRunInfo writes it, getRunInfo reads it back and clearRunInfo removes it.
 * The string getters return null when nothing has been stored.
 */
package com.zendanix.share.navigation;

import android.content.Context;

import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ObjectSerializer;
import com.zendanix.common.util.PrefsHelper;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.storage.model.RunInfo;

public class PreferenceStore {
	/**
	 * The stored key is spelled "login_acount"; changing it would make accounts saved earlier
	 * unreadable.
	 */
	public final static String LOGIN_ACCOUNT = "login_acount";
	public final static String DEVICE_CODE_KEY = "device_code";
	public final static String RUN_INFO_KEY = "run_info";
	public static final String LOCATION_MODE = "location_mode";
	public static final String PASSWORD = "password";

	public static boolean isGpsMode(Context context) {
		return PrefsHelper.getInstance(context).getBoolean(LOCATION_MODE, false);
	}

	public static void toggleLocationMode(Context context) {
		// Reads the flag (false when unset) and stores its negation; for example, starting from
		// false it stores true, and the toast names "android gps" followed by "true".
		boolean isGpsMode = PrefsHelper.getInstance(context).getBoolean(LOCATION_MODE,
				false);
		PrefsHelper.getInstance(context).putBoolean(LOCATION_MODE, !isGpsMode);
		ToastUtils.showShort(
				context,
				"修改模式成功，模式："
						+ ((isGpsMode == false) ? "android gps" : "高德")
						+ !isGpsMode);
	}

	public static String getLoginAccount(Context context) {
		String string = PrefsHelper.getInstance(context).getString(LOGIN_ACCOUNT,
				null);
		return string;
	}

	public static void setLoginAccount(Context context, String account) {
		PrefsHelper.getInstance(context).putString(LOGIN_ACCOUNT, account);
	}

	public static String getPassword(Context context) {
		String string = PrefsHelper.getInstance(context).getString(PASSWORD, null);
		return string;
	}

	public static void setPassword(Context context, String password) {
		PrefsHelper.getInstance(context).putString(PASSWORD, password);
	}

	public static String getDeviceCode(Context context) {
		String string = PrefsHelper.getInstance(context).getString(DEVICE_CODE_KEY,
				null);
		return string;
	}

	public static void setDeviceCode(Context context, String deviceCode) {
		PrefsHelper.getInstance(context).putString(DEVICE_CODE_KEY, deviceCode);
	}

	public static RunInfo getRunInfo(final Context context) {
		String string = PrefsHelper.getInstance(context).getString(RUN_INFO_KEY,
				null);
		// A missing or empty string, or a deserialize call that yields null, all lead to null.
		if (!StringUtil.isEmpty(string)) {
			RunInfo runInfo = (RunInfo) ObjectSerializer.deserialize(string);
			if (runInfo != null) {
				return runInfo;
			}
		}
		return null;
	}

	public static void saveRunInfo(final Context context, RunInfo runInfo) {
		String string = ObjectSerializer.serialize(runInfo);
		// When serialization yields an empty string, nothing is written and any run stored earlier
		// stays.
		if (!StringUtil.isEmpty(string)) {
			PrefsHelper.getInstance(context).putString(RUN_INFO_KEY, string);
		}
	}

	public static void clearRunInfo(Context context) {
		Logger.verbose("清除跑步数据");
		// Removes only the run entry; the account, password, device code and mode remain.
		PrefsHelper.getInstance(context).remove(RUN_INFO_KEY);
	}
}
