/*
 * Describes one place for display. The no-argument constructor leaves both coordinates at the -300
 * marker, and each richer constructor chains down to the two-coordinate one, so the coordinates
 * are assigned in one place.
 */
package com.zendanix.share.location;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * 位置信息：标题、地址摘要和经纬度，经纬度为-300时表示不显示位置
 */
public class PoiInfo implements Serializable {

	private String title;
	private String snippet;
	/**
	 * -300 lies outside every real latitude (-90 to 90) and longitude (-180 to 180), so it never
	 * collides with a true position.
	 */
	private double latitude = -300;
	private double longitude = -300;
	private boolean checked;

	/**
	 * 不显示位置
	 */
	public PoiInfo() {
	}

	public PoiInfo(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public PoiInfo(String title, double latitude, double longitude) {
		this(latitude, longitude);
		this.title = title;
	}

	public PoiInfo(String title, String snippet, LatLonPoint point) {
		this(title, point.getLatitude(), point.getLongitude());
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
