/*
 * Detects ROM families by reading system properties through reflection on the hidden
 * android.os.SystemProperties class. A property counts as present when its value is not empty.
 */
package com.zendanix.common.util;

import java.lang.reflect.Method;

/**
 * 根据ROM属性判断系统
 */
public class DeviceUtils {

	public static boolean isMiui() {
		return !StringUtil.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
	}

	public static boolean isHuawei() {
		return !StringUtil.isEmpty(getSystemProperty("ro.build.version.emui"));
	}

	private static String getSystemProperty(String key) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method get = clazz.getMethod("get", String.class, String.class);
			// A static method, so the target is null. The default "" is returned for a missing
			// key, and "" is also returned on any reflection failure.
			return (String) get.invoke(null, key, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
