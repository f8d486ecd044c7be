package com.zendanix.common.http.request;

/**
 * 响应解析器
 *(String -> Model , html -> 业务对象)
 * 
 * @param <T>
 *            业务实体类
 */
public interface ResponseParser<T> {
	/**
	 * 解析响应数据
	 * 
	 * @param content
	 *            响应字符串
	 * @return 业务对象
	 */

	public T parse(String content);
}
