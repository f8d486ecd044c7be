/*
 * Stateless string helpers: emptiness checks (isEmpty drives DeviceUtils), joining form parameters
 * in the k=v&k=v form that HttpUtil.post sends, fixed-width number formatting, HTML color markup
 * and clipboard copying.
 */
package com.zendanix.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Locale;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * null或""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、""或只有空白字符
	 */
	public static boolean isBlank(String str) {
		// trim removes only characters up to U+0020, so a full-width space counts as content.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 拼接表单参数 k=v&k=v（值按原样拼接，需要编码的值由调用方自行编码）
	 */
	public static String toParamString(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// & goes only between entries, so {a=1, b=2} gives "a=1&b=2" in the map's iteration
			// order, and an empty map gives "".
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * 两位数字，不足补0，如 1 -> "01"
	 */
	public static String formatNumber(int number) {
		// Longer numbers are not cut: 123 gives "123", and -1 gives "-1".
		return String.format(Locale.US, "%02d", number);
	}

	/**
	 * 带颜色的html文本，供Html.fromHtml使用
	 */
	public static String colorText(String color, String text) {
		// color and text are inserted without escaping.
		return "<font color=\"" + color + "\">" + text + "</font>";
	}

	/**
	 * 复制文本到剪贴板
	 */
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text serves as both the clip's label and its content.
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
	}
}
