/*
 * Reads one application-level meta-data value from the manifest and turns it into text with
 * String.valueOf.
 */
package com.zendanix.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

	/**
	 * 读取application的meta-data，没有时返回defaultValue
	 */
	public static String getMetaData(Context context, String key,
			String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.containsKey(key)) {
				// Number values come back as text: an integer meta-data value of 123 gives "123".
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Also the result when there is no meta-data or the key is absent.
		return defaultValue;
	}
}
