/*
 * Serializable comment record whose fields map to the JSON keys in their @JsonField annotations.
 * It has getters only, and the commenter and the optional reply target are nested UserInfo
 * objects.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.JsonField;

import java.io.Serializable;

/**
 * 评论信息
 */
public class CommentInfo implements Serializable {

	@JsonField("ID")
	private int id;

	/**
	 * 所属说说的id
	 */
	@JsonField("SAID_ID")
	private int saidId;

	@JsonField("COMMENT")
	private String comment;

	/**
	 * 评论人
	 */
	@JsonField("USER_INFO")
	private UserInfo userInfo;

	/**
	 * 被回复人，可为空
	 */
	@JsonField("TO_USER_INFO")
	private UserInfo toUserInfo;

	public int getId() {
		return id;
	}

	public int getSaidId() {
		return saidId;
	}

	public String getComment() {
		return comment;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public UserInfo getToUserInfo() {
		return toUserInfo;
	}
}
