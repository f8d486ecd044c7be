/*
 * Generic response holder with a code, a message and typed data, each mapped from the JSON key
 * named in its @JsonField. The @ClassValue field keeps the data Class given to the constructor.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.ClassValue;
import com.zendanix.common.json.JsonField;

/**
 * 接口返回：状态码、信息和数据
 *
 * @param <T> 数据类型
 */
public class ApiResult<T> implements ResponseStatus {

	/**
	 * 数据的类型
	 */
	@ClassValue
	private Class<?> dataClass;

	@JsonField("CODE")
	private int code;

	@JsonField("MESSAGE")
	private String message;

	@JsonField("DATA")
	private T data;

	/**
	 * Leaves dataClass null.
	 */
	public ApiResult() {
	}

	public ApiResult(Class<?> dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
