/*
 * Holds one like or unlike event mapped from the STATUS, LOGIN_ACCOUNT and ICON keys; with no
 * setters, values arrive only through that mapping or Java deserialization.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.JsonField;

import java.io.Serializable;

/**
 * 点赞信息
 */
public class ThumbUpInfo implements Serializable {

	/**
	 * 1 点赞，其余为取消点赞
	 */
	@JsonField("STATUS")
	private int status;

	@JsonField("LOGIN_ACCOUNT")
	private String loginAccount;

	/**
	 * 点赞人头像
	 */
	@JsonField("ICON")
	private String icon;

	public int getStatus() {
		return status;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getIcon() {
		return icon;
	}
}
