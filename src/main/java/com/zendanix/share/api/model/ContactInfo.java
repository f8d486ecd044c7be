/*
 * Read-only holder for a device code and two contact strings, each mapped from a JSON key through
 * @JsonField. It has no setters.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.JsonField;

/**
 * 设备初始化返回：设备凭证和联系方式
 */
public class ContactInfo {

	@JsonField("DEVICE_CODE")
	private String deviceCode;

	@JsonField("QQ")
	private String qq;

	@JsonField("EMAIL")
	private String email;

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getQq() {
		return qq;
	}

	public String getEmail() {
		return email;
	}
}
