/*
 * Global static settings read by the image loader, plus the mapping from an image path to its disk
 * cache file.
 */
package com.zendanix.common.http.image;

import com.zendanix.common.util.Logger;
import com.zendanix.common.util.Md5Util;

/**
 * 图片加载配置
 * 
 */
public class ImageConfig {

	public static final String CACHE_SUFFIX = ".sm_img";

	/**
	 * 是否允许显示图片
	 */
	public static boolean enabled = true;

	/**
	 * 缓存路径
	 */
	public static String cacheDir = "./";

	/**
	 * 内存缓存大小 为0时默认当前内存的1/8
	 */
	public static int memoryCacheSize = 0;

	/**
	 * 并发处理数量
	 */
	public static int threadCount = 8;

	/**
	 * 根据图片path获取缓存地址
	 * 
	 * @param path
	 *            图片路径
	 * @return
	 */
	public static String getCachePath(String path) {
		// Plain concatenation, so cacheDir must end with a separator; with the default "./" the
		// file is ./ followed by the MD5 hex and .sm_img.
		String result = cacheDir + Md5Util.hexdigest(path) + CACHE_SUFFIX;
		Logger.verbose("文件图片路径 " + result);
		return result;
	}

}
