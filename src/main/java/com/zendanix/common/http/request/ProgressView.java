/*
 * Loading indicator that HttpRequest shows before a request and closes afterwards.
 */
package com.zendanix.common.http.request;

public interface ProgressView {
	/**
	 * 展示加载Loading动画
	 */
	public void show();

	/**
	 * 关闭加载Loading动画
	 */
	public void close();
}
