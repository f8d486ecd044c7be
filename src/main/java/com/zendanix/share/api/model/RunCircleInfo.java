/*
 * Serializable post record mapped from JSON by @JsonField keys. It holds the author's details, the
 * text, the visibility, the location and place, the images, and the like and comment lists with
 * their counts. markerId has no JSON key and is set only through setMarkerId. The counts and their
 * lists have separate setters, so changing one does not change the other.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * 跑友圈的一条说说
 */
public class RunCircleInfo implements Serializable {

	@JsonField("ID")
	private int id;

	@JsonField("LOGIN_ACCOUNT")
	private String loginAccount;

	/**
	 * 发表人昵称
	 */
	@JsonField("NICK_NAME")
	private String name;

	/**
	 * 发表人头像
	 */
	@JsonField("HEAD_IMAGE")
	private String headImage;

	/**
	 * 发表人性别：2为女
	 */
	@JsonField("SEX")
	private int sex;

	/**
	 * 说说内容
	 */
	@JsonField("MESSAGE")
	private String info;

	/**
	 * 发表时间 yyyy-MM-dd HH:mm:ss
	 */
	@JsonField("ADD_TIME")
	private String addTime;

	/**
	 * 可见范围
	 */
	@JsonField("PROPERTY")
	private int property;

	/**
	 * 位置，-300表示不显示位置
	 */
	@JsonField("LATITUDE")
	private double latitude;

	/**
	 * Pairs with latitude, which is the field that carries the -300 no-location marker.
	 */
	@JsonField("LONGITUDE")
	private double longitude;

	@JsonField("POI_TITLE")
	private String poiTitle;

	@JsonField("POI_SNIPPET")
	private String poiSnippet;

	@JsonField("IMAGE_LIST")
	private List<String> imageList;

	/**
	 * 地图标记上显示的图片
	 */
	@JsonField("FIRST_IMAGE")
	private String firstImage;

	/**
	 * Kept apart from likeNumber; the two are not derived from each other.
	 */
	@JsonField("LIKE_LIST")
	private List<ThumbUpInfo> likeList;

	@JsonField("LIKE_NUMBER")
	private int likeNumber;

	/**
	 * 1 自己已点赞，2 未点赞
	 */
	@JsonField("LIKE_STATE")
	private int likeState;

	@JsonField("COMMENT_LIST")
	private List<CommentInfo> commentList;

	@JsonField("COMMENT_NUMBER")
	private int commentNumber;

	/**
	 * 地图上对应标记的id，仅本地使用
	 */
	private String markerId;

	public int getId() {
		return id;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getName() {
		return name;
	}

	public String getHeadImage() {
		return headImage;
	}

	public int getSex() {
		return sex;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAddTime() {
		return addTime;
	}

	public int getProperty() {
		return property;
	}

	public void setProperty(int property) {
		this.property = property;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPoiTitle() {
		return poiTitle;
	}

	public void setPoiTitle(String poiTitle) {
		this.poiTitle = poiTitle;
	}

	public String getPoiSnippet() {
		return poiSnippet;
	}

	public void setPoiSnippet(String poiSnippet) {
		this.poiSnippet = poiSnippet;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public String getFirstImage() {
		return firstImage;
	}

	public void setFirstImage(String firstImage) {
		this.firstImage = firstImage;
	}

	public List<ThumbUpInfo> getLikeList() {
		return likeList;
	}

	public void setLikeList(List<ThumbUpInfo> likeList) {
		this.likeList = likeList;
	}

	public int getLikeNumber() {
		return likeNumber;
	}

	/**
	 * Changing the count does not touch likeList.
	 */
	public void setLikeNumber(int likeNumber) {
		this.likeNumber = likeNumber;
	}

	public int getLikeState() {
		return likeState;
	}

	public void setLikeState(int likeState) {
		this.likeState = likeState;
	}

	public List<CommentInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentInfo> commentList) {
		this.commentList = commentList;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	/**
	 * Independent of the size of commentList.
	 */
	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	/**
	 * The field is not transient, so Java serialization keeps it even though the JSON mapping does
	 * not.
	 */
	public String getMarkerId() {
		return markerId;
	}

	public void setMarkerId(String markerId) {
		this.markerId = markerId;
	}
}
