/*
 * Stores typed values in a private SharedPreferences file named after the app package. Every
 * method first rejects keys that StringUtil.isEmpty reports empty, returning a per-type fallback
 * instead of touching storage. Writes go through commit, which persists synchronously and returns
 * a result that is ignored here.
 */
package com.zendanix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Prefs存取帮助类 
 *
 */
public class PrefsHelper {
	private SharedPreferences preferences;
	private static PrefsHelper instance;
	
	private PrefsHelper(Context context){
		String packageName = context.getPackageName();
		// MODE_PRIVATE keeps the file readable only by this app.
		preferences = context.getSharedPreferences(packageName,Context.MODE_PRIVATE);
	}
	
	public static PrefsHelper getInstance(Context context){
		if(instance!=null){
			return instance;
		}else{
			return new PrefsHelper(context);
		}
	}
	
	public boolean containsKey(String key){
		if(StringUtil.isEmpty(key)){
			return false;
		}
		
		return preferences.contains(key);
	}
	 
	public void putBoolean(String key,Boolean value){
		if(StringUtil.isEmpty(key)){
			return;
		}
		if(value==null){
			return;
		}
		
		// A null Boolean is skipped above because unboxing it here would throw.
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 如果key为空，则会返回null
	 * @param key
	 * @return
	 */
	public Boolean getBooleanOrNull(String key){
		if(StringUtil.isEmpty(key)){
			return null;
		}	
		// An unset key gives false, so a missing value cannot be told apart from a stored false.
		return preferences.getBoolean(key, false);
	}
	
	/**
	 * 
	 * @param key
	 * @param defaultValue -如果存储中无value时返回的值
	 * @return
	 */
	public boolean getBoolean(String key,boolean defaultValue){
		if(StringUtil.isEmpty(key)){
			return defaultValue;
		}	
		// An empty key falls back to defaultValue, unlike getString and the number getters.
		return preferences.getBoolean(key, defaultValue);
	}
	
	
	public void putString(String key , String value){
		// Empty values are not written, so a stored string cannot be blanked this way; use remove.
		if(StringUtil.isEmpty(key) || StringUtil.isEmpty(value)){
			return;
		}
		preferences.edit().putString(key, value).commit();
	}
	
	/**
	 * @return
	 * 如果key为空 返回null;否则返回存储的值或默认值
	 */
	public String getString(String key , String defaultValue){
		if(StringUtil.isEmpty(key)){
			// Returns null for an empty key, ignoring defaultValue.
			return null;
		}
		
		return preferences.getString(key, defaultValue);
	}
	
	public void putInt(String key,int value){
		if(StringUtil.isEmpty(key)){
			return;
		}
		preferences.edit().putInt(key, value).commit();
	}
	
	public int getInt(String key,int defaultValue){
		if(StringUtil.isEmpty(key)){
			// Returns -1 for an empty key regardless of defaultValue; getLong and getFloat do the
			// same.
			return -1;
		}
		return preferences.getInt(key, defaultValue);
	}
	
	public long getLong(String key, long defaultValue){
		if(StringUtil.isEmpty(key)){
			return -1;
		}
		
		return preferences.getLong(key, defaultValue);
	}
	
	public void putLong(String key, long value){
		if(StringUtil.isEmpty(key)){
			return;
		}
		
		preferences.edit().putLong(key, value).commit();
	}
	
	public float getFloat(String key, float defaultValue){
		if(StringUtil.isEmpty(key)){
			return -1f;
		}
		
		return preferences.getFloat(key, defaultValue);
	}
	
	public void putFloat(String key, float value){
		if(StringUtil.isEmpty(key)){
			return;
		}
		
		preferences.edit().putFloat(key, value).commit();
	}
	
	public void remove(String key){
		if(StringUtil.isEmpty(key)){
			return;
		}
		
		// Deleting a missing key has no effect on the stored file.
		preferences.edit().remove(key).commit();
	}
}
