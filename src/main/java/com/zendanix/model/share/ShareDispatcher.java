/*
 * Maps TYPE_ constants to new BaseShare subclass objects bound to one Activity, and keeps a lazily
 * created shared instance.
 */
package com.zendanix.model.share;

import android.app.Activity;

public class ShareDispatcher {
	public static final int TYPE_WECHAT = 0;
	public static final int TYPE_WECHAT_MOMENTS = 1;
	public static final int TYPE_QQ = 2;
	public static final int TYPE_QZONE = 3;
	public static final int TYPE_COPY = 4;
	public static final int TYPE_SYSTEM = 5;
	private static ShareDispatcher instance;
	protected Activity activity;
	
	public ShareDispatcher(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * The first Activity passed in is kept; later calls return the same instance with that first
	 * Activity, whatever they pass.
	 */
	public static ShareDispatcher getInstance(Activity activity) {
		if (instance==null) {
			instance = new ShareDispatcher(activity);
		}
		return instance;
	}
	
	/**
	 * Builds a new share object on every call; a type outside 0 to 5 falls through to default and
	 * returns null.
	 */
	public BaseShare createShare(int type) {
		BaseShare baseShare = null;
		switch (type) {
		case TYPE_WECHAT:
			baseShare = new WechatSessionShare(activity);
			break;
		case TYPE_WECHAT_MOMENTS:
			baseShare = new WechatMomentsShare(activity);
			break;
		case TYPE_QQ:
			baseShare = new QqShare(activity);
			break;
		case TYPE_QZONE:
			baseShare = new QzoneShare(activity);
			break;
		case TYPE_COPY:
			baseShare = new CopyShare(activity);
			break;
		case TYPE_SYSTEM:
			baseShare = new SystemShare(activity);
			break;

		default:
			break;
		}
		return baseShare;
	}
	
	
}
