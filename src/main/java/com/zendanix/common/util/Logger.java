/*
 * Sends text to Android's Log behind one global switch and a shared tag prefix. Null messages are
 * skipped.
 */
package com.zendanix.common.util;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Logger {
	private static final String LOG_TAG = "debug";

	/**
	 * Public, so callers can toggle it directly as well as through setEnabled; printStackTrace
	 * ignores it.
	 */
	public static boolean enabled = true;
	public static String tag = LOG_TAG;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}
	
	public static void verbose(String content) {		
		if(enabled){
			if(content!=null){
				Log.v(tag, content);
			}
		}
	}
	
	public static void verboseTagged(String theTag,String content){		
		if(enabled){
			if(content!=null){
				// The tag is the shared prefix plus a dash, e.g. "debug-Net"; verboseWithTag does
				// the same.
				Log.v(tag+"-"+theTag, content);
			}
		}
	}
	
	public static void verboseWithTag(String theTag, String content) {		
		if(enabled){
			if(content!=null){
				Log.v(tag+"-"+theTag, content);
			}
		}	
	}
	
	public static void error(String errorInfo){
		if(enabled){
			if(errorInfo!=null){
				Log.e(tag, errorInfo);
			}
		}
	}
	
	public static void errorTagged(String theTag, String errorInfo){
		if(enabled){
			if(errorInfo!=null){
				// Unlike the verbose variants, the given tag is used alone, without the shared
				// prefix.
				Log.e(theTag, errorInfo);
			}
		}
	}
	
	/**
	 * 打印Post参数
	 * @param params
	 */
	public static void logPostParams(Map<String, Object> params){
		if(enabled){
			try {
				JSONObject jsonParams = new JSONObject();
				// A null map throws NullPointerException here, which the JSONException catch does
				// not handle.
				for(Map.Entry<String, Object> e:params.entrySet()){
					jsonParams.put(e.getKey(), e.getValue());
				}
				// Uses the fixed constant, so a changed tag field has no effect on this line.
				Log.v(LOG_TAG, "post=>" + jsonParams.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void logException(Exception e){		
		if(enabled){
			if(e!=null){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 打印堆栈信息
	 */
	public static void printStackTrace() {
		// The trace starts with this method's own frame, followed by its callers, printed to
		// standard output.
		StackTraceElement[] stackElements = (new Throwable()).getStackTrace();
		if (stackElements != null) {
			for (int i = 0; i < stackElements.length; i++) {
				System.out.println("" + stackElements[i]);
			}
		}
	}
}
