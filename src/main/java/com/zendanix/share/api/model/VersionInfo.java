/*
 * Holds the latest release's codes, name, notes and download link as mapped from JSON; only the
 * version code and name can be changed after mapping.
 */
package com.zendanix.share.api.model;

import com.zendanix.common.json.JsonField;

/**
 * 版本更新信息
 */
public class VersionInfo {

	@JsonField("VERSION_CODE")
	private int versionCode;

	@JsonField("VERSION_NAME")
	private String versionName;

	/**
	 * 安装的版本低于此版本号时强制更新
	 */
	@JsonField("WORK_VERSION_CODE")
	private int workVersionCode;

	@JsonField("TITLE")
	private String title;

	@JsonField("DESCRIPTION")
	private String description;

	@JsonField("DOWNLOAD_URL")
	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * The installed code is compared against this: installed 5 with this at 6 forces the update,
	 * while installed 6 or higher does not.
	 */
	public int getWorkVersionCode() {
		return workVersionCode;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
