/*
 * Stores a title and a local file path, then sends them as a local-image share to the chosen
 * target.
 */
package com.zendanix.model.share;

import android.app.Activity;

public class ShareManager extends ShareDispatcher {
	
	/**
	 * Separate from ShareDispatcher's instance. Created again whenever another Activity asks for
	 * it.
	 */
	private static ShareManager instance;
	
	private String title,localUrl;
	public ShareManager(Activity activity) {
		super(activity);
	}
	public static ShareManager getShareManager(Activity activity) {
		if (instance==null || instance.activity != activity) {
			instance = new ShareManager(activity);
		}
		return instance;
	}
	
	public void setShareContent(String title, String localUrl) {
		this.title = title;
		this.localUrl = localUrl;
	}
	
	/**
	 * Call setShareContent first, otherwise null title and path are passed. An unknown type makes
	 * createShare return null, and this call then throws NullPointerException.
	 */
	public void shareTo(int type){
		BaseShare baseShare = createShare(type);
		baseShare.shareLocalImage(title, localUrl);
	}
}
