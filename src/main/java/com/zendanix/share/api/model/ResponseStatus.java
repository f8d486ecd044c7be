/*
 * The code and message pair that ApiResult implements.
 */
package com.zendanix.share.api.model;

/**
 * 接口返回的状态：状态码为0时成功，其余为失败及失败信息
 */
public interface ResponseStatus {

	int getCode();

	String getMessage();
}
