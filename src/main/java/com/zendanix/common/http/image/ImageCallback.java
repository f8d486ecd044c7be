package com.zendanix.common.http.image;

import android.graphics.Bitmap;

/**
 * Image加载回调类
 * 
 */
public interface ImageCallback {

	/**
	 * 图片加载成功回调
	 * 
	 * @param imagePath
	 *            图片地址
	 * @param bitmap
	 *            bitmap
	 */
	public void onLoadComplete(String imagePath, Bitmap bitmap);

	/**
	 * 图片加载失败回调
	 * 
	 * @param imagePath
	 *            图片地址
	 */
	public void onLoadFailed(String imagePath);
}
