/*
 * Runs one HTTP request off the UI thread and reports back on the thread that created it. execute
 * posts a pre-execute message that shows the progress view, then hands the request to
 * RequestManager's pool; run calls fetchData there and posts the result. onPostExecute closes the
 * progress view and calls onSuccess for a non-null result, otherwise onFailure with the error code
 * and message fetchData recorded in fields.
 */
package com.zendanix.common.http.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;

import java.util.Map;

/**
 * <pre>
 * 基于Http协议的请求封装类
 * 
 * 1.loading管理
 * 2.Post&Get请求封装
 * 3.成功回调与错误回调
 * 业务流程：
 * url -> html -> object
 * </pre>
 */
public class HttpRequest<T> implements Runnable {

	private ResponseHandler handler;
	private Context context;
	private String url;
	/**
	 * Codes used: -1 empty URL or exception, -2 empty or "null" body, -3 failure with no message
	 * recorded.
	 */
	private int errorCode;
	private String errorMessage;
	private ProgressView progressView;
	private String postData = "";
	private HttpCallback<T> callback;
	private ResponseParser<T> responseParser;
	private int method;
	private Map<String, Object> postParams;
	private Map<String, Bitmap> postBitmaps;

	private static final int MSG_PRE_EXECUTE = 0;
	private static final int MSG_POST_EXECUTE = 1;
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	public static final int METHOD_UPLOAD = 3;
	public static final int METHOD_DOWNLOAD = 4;

	public HttpRequest(Context context, String url) {
		// Created in the constructor, so it binds to the constructing thread's Looper and both
		// pre- and post-execute callbacks run there.
		handler = new ResponseHandler();
		this.context = context;
		this.url = url;
		method = METHOD_POST;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setProgressView(ProgressView progressView) {
		this.progressView = progressView;
	}

	public void setResponseParser(ResponseParser<T> responseParser) {
		this.responseParser = responseParser;
	}

	public void setCallback(HttpCallback<T> callback) {
		this.callback = callback;
	}

	public void setParams(Map<String, Object> datas, Map<String, Bitmap> bitmaps){
		this.postParams = datas;
		this.postBitmaps = bitmaps;
		// Calling setParams switches the method to upload; a later setMethod call overrides it.
		this.method = METHOD_UPLOAD;
	}

	/**
	 * 执行前操作
	 */
	protected void onPreExecute() {
		if (progressView != null) {
			progressView.show();
		}
	}

	/**
	 * 获取网络数据（子线程）
	 * 
	 * @return 数据模型
	 */
	@SuppressWarnings("unchecked")
	protected T fetchData() {
		T response = null;
		if (StringUtil.isEmpty(url)) {
			errorCode = -1;
			errorMessage = "请求链接为空！";
			return response;
		}
		Logger.verbose("url " + url);
		Logger.verbose("postData " + postData);
		try {
			String content = "";
			// Any method other than GET, POST or UPLOAD leaves content empty, which is then
			// reported as error -2.
			if (method == METHOD_GET) {
				content = HttpUtil.get(url);
			} else if (method == METHOD_POST) {
				content = HttpUtil.post(url, postData);
			} else if (method == METHOD_UPLOAD) {
				content = HttpUtil.upload(url, postParams, postBitmaps);
			}
			Logger.verbose("content " + content);
			if (StringUtil.isEmpty(content)
					|| content.equalsIgnoreCase("null")) {
				errorCode = -2;
				errorMessage = "数据空异常";
			} else if (responseParser != null) {
				// A parser turns the body into T; without one the raw String is cast unchecked, so
				// T must then be String.
				response = responseParser.parse(content);
			} else {
				// 未设置解析器时直接返回原始字符串
				response = (T) content;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = -1;
			errorMessage = "数据加载失败，请检查网络后重试";
		}
		return response;
	}

	protected void onPostExecute(T response) {
		if (progressView != null) {
			progressView.close();
		}
		// Success needs both a non-null response and a callback; otherwise the -3 default fills in
		// when no message was recorded.
		if (response != null && callback != null) {
			callback.onSuccess(response);
		} else {
			if (StringUtil.isEmpty(errorMessage)) {
				errorCode = -3;
				errorMessage = "请求异常";
			}
			Logger.verbose("errorCode:" + errorCode + ",errorMessage:"
					+ errorMessage);
			if (callback != null) {
				callback.onFailure(errorCode, errorMessage);
			}
		}
	}

	protected void onCancelled() {
		Logger.verbose("onCancelled");
		if (progressView != null) {
			progressView.close();
		}
	}

	@Override
	public void run() {
		T response = fetchData();
		Message msg = new Message();
		msg.what = MSG_POST_EXECUTE;
		msg.obj = response;
		handler.sendMessage(msg);
	}

	public void execute() {

		Logger.verbose("url = " + url + "\npost = " + postData);
		// Sent before submission, and the Looper handles messages in order, so the progress view
		// is shown before the result message is handled.
		handler.sendEmptyMessage(MSG_PRE_EXECUTE);
		RequestManager.getInstance().execute(this);
	}

	@SuppressWarnings("unchecked")
	private class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			T data = (T) msg.obj;
			switch (msg.what) {
			case MSG_PRE_EXECUTE:
				onPreExecute();
				break;
			case MSG_POST_EXECUTE:
				onPostExecute(data);
				break;
			}
		}
	}
}
