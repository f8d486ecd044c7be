/*
 * Makes an HttpRequest report to itself and pass results on to the caller's callback. Failures go
 * straight through. A parsed ResponseStatus goes to onSuccess only when its code is 0, and
 * otherwise to onFailure with its code and message.
 */
package com.zendanix.share.api;

import android.content.Context;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.http.request.HttpRequest;
import com.zendanix.common.util.Logger;
import com.zendanix.share.api.model.ResponseStatus;

/**
 * Http请求任务
 *
 * @param <T>
 */
public class ApiTask<T> extends HttpRequest<T> implements HttpCallback<T> {

	HttpCallback<ResponseStatus> callback;

	public ApiTask(Context context, String url) {
		super(context, url);
	}

	@Override
	public void setCallback(@SuppressWarnings("rawtypes") HttpCallback callback) {
		this.callback = callback;
		// Registers this task, not the caller's callback, with the request, so every result passes
		// through the two methods below first.
		super.setCallback(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(T t) {
		// 仅状态码为0时视为成功，其余按失败回调
		if (callback != null && t instanceof ResponseStatus) {
			// A result of any other type reaches no callback.
			ResponseStatus state = (ResponseStatus) t;
			Logger.verbose("HttpTask state.getCode() " + state.getCode());
			if (state.getCode() == 0) {
				callback.onSuccess(state);
			} else {
				callback.onFailure(state.getCode(), state.getMessage());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		if (callback != null) {
			callback.onFailure(errorCode, errorMsg);
		}
	}


}
