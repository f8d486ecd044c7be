package com.zendanix.common.http.request;

/**
 * 请求回调接口
 */
public interface HttpCallback<T> {

	/**
	 * 请求成功回调
	 * 
	 * @param response
	 */
	public void onSuccess(T response);

	/**
	 * 请求失败回调
	 * 
	 * @param errorCode
	 * @param errorMessage
	 */
	public void onFailure(int errorCode, String errorMessage);
}
