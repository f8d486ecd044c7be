/*
 * One page of a listing: items of the class given to the constructor, kept in the @ClassValue
 * field, plus the total record count. Having no no-arg constructor means an item class is always
 * supplied.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.ClassValue;
import com.zendanix.common.json.JsonField;

import java.util.List;

/**
 * 分页数据：当页列表和总记录数
 *
 * @param <T> 列表元素类型
 */
public class PageResult<T> {

	/**
	 * 列表元素的类型
	 */
	@ClassValue
	private Class<?> itemClass;

	@JsonField("LIST")
	private List<T> list;

	@JsonField("TOTAL_RECORD")
	private int totalRecord;

	public PageResult(Class<?> itemClass) {
		this.itemClass = itemClass;
	}

	public List<T> getList() {
		return list;
	}

	public int getTotalRecord() {
		return totalRecord;
	}
}
