/*
 * No-op HttpCallback, for requests whose success and failure results can be ignored.
 */
package com.zendanix.common.http.request;

/**
 * 空的HttpCallback实现类
 */
public class EmptyHttpCallback<T> implements HttpCallback<T> {

	@Override
	public void onSuccess(T response) {

	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {

	}

}
