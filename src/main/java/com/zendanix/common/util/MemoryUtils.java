/*
 * Reports device memory in kilobytes from ActivityManager and from the first line of
 * /proc/meminfo, and exposes the system's low-memory flag.
 */
package com.zendanix.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 
 * 内存工具类
 *
 */
public class MemoryUtils {

	/**
	 * 
	 * 获取当前可用内存，返回数据以KB为单位。<br/>
	 * 
	 * @param mContext 上下文
	 * @return 当前可用内存
	 */
	public static long getAvailableMemory(Context mContext) {
		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; dividing by 1024 gives kilobytes.
		return mi.availMem / 1024;
	}

	/**
	 * 获取手机总内存<br/>
	 * @return 内存总数
	 */
	public static long getTotalMemory() {
		String path = "/proc/meminfo";
		String firstLine = null;
		int totalRam = 0; // 系统内存大小
		BufferedReader br = null;

		try {
			// Only the first line is read; its buffer is 8 characters.
			br = new BufferedReader(new FileReader(path), 8);
			// 获得系统总内存，单位是KB
			String line = br.readLine();
			if(null != line) {
				firstLine = line;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// If the file could not be opened or was empty, firstLine is still null and this throws
		// NullPointerException.
		int begin = firstLine.indexOf(':');
		int end = firstLine.indexOf('k');
		// Takes the text between ':' and the first 'k', e.g. "MemTotal:  3903808 kB" gives 3903808
		// kilobytes.
		totalRam = Integer.parseInt(firstLine.substring(begin + 1, end).trim());
		return totalRam;
	}
	
	/**
	 * 判断手机内存是否过低
	 * @param context 上下文
	 * @return true过低
	 */
	public static boolean isLowMemory(Context context){
		ActivityManager activityManager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// The system sets lowMemory when available memory falls below its own threshold.
		return info.lowMemory;
	}
}
