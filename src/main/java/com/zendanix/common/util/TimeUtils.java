/*
 * Formats counts of seconds as clock-style strings, and floats with two decimals. Locale.US keeps
 * the digits and separators ASCII.
 */
package com.zendanix.common.util;

import java.util.Locale;

/**
 * 时间、数值显示格式
 */
public class TimeUtils {

	/**
	 * 秒数 -> HH:mm:ss
	 */
	public static String formatDuration(long seconds) {
		// 3725 seconds gives "01:02:05"; hours do not wrap at 24.
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600,
				seconds % 3600 / 60, seconds % 60);
	}

	/**
	 * 保留两位小数
	 */
	public static String formatPercent(float value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/**
	 * 配速 秒数 -> mm'ss"
	 */
	public static String formatMinuteSecond(long seconds) {
		// 125 seconds gives 02'05"; the minutes go past 59.
		return String.format(Locale.US, "%02d'%02d\"", seconds / 60,
				seconds % 60);
	}

	/**
	 * 秒数 -> mm:ss
	 */
	public static String formatMinuteSecondColon(long seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60,
				seconds % 60);
	}
}
