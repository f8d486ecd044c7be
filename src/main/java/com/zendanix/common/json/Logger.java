/*
 * Static, switchable logging for the JSON code. Every method except logException and
 * printStackTrace writes only while debugEnabled is true, and each one that takes a message also
 * skips a null message. Output goes to android.util.Log under defaultTag, or defaultTag plus "-"
 * and a suffix. logPostParams copies a map into a JSONObject so it prints on one line.
 */
package com.zendanix.common.json;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的日志类
 * 
 */
public class Logger {

	/**
	 * 是否开启调试日志
	 */
	public static boolean debugEnabled = false;

	/**
	 * 默认输出标签
	 */
	public static String defaultTag = "json_debug";

	public static void setDebugEnabled(boolean enable) {
		debugEnabled = enable;
	}

	/**
	 * 输出 debug信息
	 * 
	 * @param debugMessage
	 */
	public static void logDebug(String debugMessage) {
		if (debugEnabled && debugMessage != null) {
			// Debug messages are written at verbose level with Log.v, not Log.d.
			Log.v(defaultTag, debugMessage);
		}
	}

	/**
	 * 输出 debug信息，并添加标签
	 * 
	 * @param tagExt
	 * @param debugMessage
	 */
	public static void logDebugWithTag(String tagExt, String debugMessage) {
		if (debugEnabled && debugMessage != null) {
			Log.v(defaultTag + "-" + tagExt, debugMessage);
		}
	}

	/**
	 * 输出 verbose信息，并添加标签
	 * 
	 * @param tagExt
	 * @param verboseMessage
	 */
	public static void logVerboseWithTag(String tagExt, String verboseMessage) {
		if (debugEnabled && verboseMessage != null) {
			Log.v(defaultTag + "-" + tagExt, verboseMessage);
		}
	}

	/**
	 * 输出 error信息
	 * 
	 * @param debugMessage
	 */
	public static void logError(String debugMessage) {
		if (debugEnabled && debugMessage != null) {
			Log.e(defaultTag, debugMessage);
		}
	}

	/**
	 * 输出 error信息，并添加标签
	 * 
	 * @param tagExt
	 * @param debugMessage
	 */
	public static void logErrorWithTag(String tagExt, String debugMessage) {
		if (debugEnabled && debugMessage != null) {
			// Uses tagExt alone as the tag, without the defaultTag prefix that logDebugWithTag
			// adds.
			Log.e(tagExt, debugMessage);
		}
	}

	/**
	 * 输出http post的参数信息
	 * 
	 * @param paramsMap
	 */
	public static void logPostParams(Map<String, Object> paramsMap) {
		if (debugEnabled) {
			// 输出参数信息
			try {
				JSONObject object = new JSONObject();
				Iterator<Entry<String, Object>> iterator = paramsMap.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, Object> entry = iterator.next();
					// paramsMap must not be null; an entry with a null value removes that key, so
					// it does not appear in the output.
					object.put(entry.getKey(), entry.getValue());
				}

				// Logs under the fixed tag "debug", not defaultTag.
				Log.v("debug", "post=>" + object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 输出异常信息
	 * 
	 * @param e
	 */
	public static void logException(Exception e) {
		// Prints even when debugEnabled is false.
		e.printStackTrace();
	}

	/**
	 * 显示方法调用堆栈
	 */
	public static void printStackTrace() {
		// The first frame is this method itself; every frame goes to System.out whatever the value
		// of debugEnabled.
		StackTraceElement[] stes = new Throwable().getStackTrace();
		if(stes!=null){
			for (int i = 0; i < stes.length; i++) {
				System.out.println(""+stes[i]);
			}
		}
	}
}
