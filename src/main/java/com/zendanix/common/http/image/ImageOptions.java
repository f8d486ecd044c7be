/*
 * Per-request display options holding drawable resource ids; -1 means none, and a loading id of -1
 * makes the placeholder step leave the view unchanged. Setters return this for chaining.
 */
package com.zendanix.common.http.image;

public class ImageOptions {
	private int loadingResId = -1;// 加载中的图片
	private int failureResId = -1;// 加载失败中的占位图
	
	// 可选配置
	public class Builder{
		
	}
	
	/**
	 * 请求中加载占位图
	 * @param drawableID
	 * @return
	 */
	public ImageOptions setLoadingResId(int drawableID) {
		this.loadingResId = drawableID;
		return this;
	}

	/**
	 * 加载失败占位图
	 * @param drawableID
	 * @return
	 */
	public ImageOptions setFailureResId(int drawableID) {
		this.failureResId = drawableID;
		return this;
	}

	public int getLoadingResId() {
		return loadingResId;
	}

	public int getFailureResId() {
		return failureResId;
	}

}
