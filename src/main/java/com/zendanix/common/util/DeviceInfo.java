/*
 * Plain data holder for client device and app build attributes, with a getter and setter per field
 * and no validation or defaults beyond Java's zero and null.
 */
package com.zendanix.common.util;

public class DeviceInfo {	
	/**
	 * Held as an int code; nothing here defines what each value means.
	 */
	private int platform; /* 平台 */
	private String imei;
	private String imsi;
	private String mac;
	private String model; /* 机型 */
	/**
	 * Stored as an int, so only a numeric version level fits, not a dotted release string.
	 */
	private int osVersion; /* 操作系统版本号 */
	private String channel; /* 渠道号 */
	/**
	 * Also an int code whose values are defined by callers.
	 */
	private int networkType; /* 网络类型 */
	/**
	 * Screen width and height are set independently and never checked for zero or negatives.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Text version and numeric versionCode are separate fields and are not kept in step.
	 */
	private String versionName;
	private int versionCode;
	
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public int getOsVersion() {
		return osVersion;
	}
	public void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}
	public int getNetworkType() {
		return networkType;
	}
	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}	
}
