/*
 * Holds one user's profile, session and activity totals, filled from the JSON keys named in
 * @JsonField. Profile fields and totals have setters for local edits, while id, account, session,
 * icon and friend status are read-only here. sortLetters carries no key, so it is set only
 * locally.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.JsonField;

import java.io.Serializable;

/**
 * 用户信息，随广播和Intent传递
 */
public class UserInfo implements Serializable {

	@JsonField("ID")
	private int id;

	@JsonField("LOGIN_ACCOUNT")
	private String loginAccount;

	/**
	 * 登录后的会话id
	 */
	@JsonField("SESSION_ID")
	private String sessionId;

	/**
	 * 昵称
	 */
	@JsonField("NICK_NAME")
	private String name;

	/**
	 * 头像地址
	 */
	@JsonField("ICON")
	private String icon;

	/**
	 * 个性签名
	 */
	@JsonField("SIGNATURE")
	private String motto;

	/**
	 * 性别：1男，2女
	 */
	@JsonField("SEX")
	private int sex;

	/**
	 * 生日 yyyy-MM-dd
	 */
	@JsonField("BIRTHDAY")
	private String birth;

	/**
	 * 身高 cm
	 */
	@JsonField("HEIGHT")
	private int stature;

	/**
	 * 体重 kg
	 */
	@JsonField("WEIGHT")
	private int weight;

	@JsonField("STEPS")
	private long steps;

	/**
	 * 里程 米
	 */
	@JsonField("DISTANCE")
	private float distance;

	@JsonField("CALORIES")
	private float calories;

	/**
	 * 0 非好友，1 好友，2 自己
	 */
	@JsonField("IS_FRIEND")
	private int isFriend;

	/**
	 * 昵称拼音的首字母，仅在本地排序用
	 */
	private String sortLetters;

	public int getId() {
		return id;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public String getMotto() {
		return motto;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * Turns the sex code into its label: 1 and 2 give the two labels, and 0 (an unset field) or
	 * any other code gives an empty string.
	 */
	public String getSexText() {
		if (sex == 1) {
			return "男";
		} else if (sex == 2) {
			return "女";
		}
		return "";
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public int getStature() {
		return stature;
	}

	public void setStature(int stature) {
		this.stature = stature;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public long getSteps() {
		return steps;
	}

	public void setSteps(long steps) {
		this.steps = steps;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getCalories() {
		return calories;
	}

	public void setCalories(float calories) {
		this.calories = calories;
	}

	/**
	 * Returns the raw 0, 1 or 2 code rather than a boolean, so callers compare it, e.g. isFriend()
	 * == 2 for the user's own record.
	 */
	public int isFriend() {
		return isFriend;
	}

	/**
	 * Null until setSortLetters runs, since the JSON mapping never touches this unannotated field.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
