/*
 * Holds one API reply: the mapper fills code, message and list from the CODE, MESSAGE and LIST
 * keys. itemClass is marked @ClassValue and set by the constructor, and it names the list's
 * element type, as the type field of Reply does in HttpRequestTest.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.ClassValue;
import com.zendanix.common.json.JsonField;

import java.util.List;

/**
 * 接口返回：状态码、信息和数据列表
 *
 * @param <T> 列表元素类型
 */
public class StateResponse<T> implements ResponseStatus {

	/**
	 * 列表元素的类型
	 */
	@ClassValue
	private Class<?> itemClass;

	@JsonField("CODE")
	private int code;

	@JsonField("MESSAGE")
	private String message;

	@JsonField("LIST")
	private List<T> list;

	public StateResponse(Class<?> itemClass) {
		this.itemClass = itemClass;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public List<T> getData() {
		return list;
	}
}
