/*
 * Base class for share targets: it holds the Activity each subclass uses and defines three share
 * operations that do nothing unless a subclass overrides them.
 */
package com.zendanix.model.share;

import android.app.Activity;
import android.graphics.Bitmap;

public abstract class BaseShare {
	protected Activity activity;

	public BaseShare(Activity activity) {
		this.activity = activity;
	}
	/**分享本地图片
	 */
	void shareLocalImage(String title, String localUrl) {
		
	}
	/**超链接分享
	 */
	void shareLink(String title, String intro, String url, String iconUrl) {

	}
	/**带缩略图的超链接分享
	 */
	void shareLinkWithThumb(String title, String intro, String url,Bitmap bitmap) {

	}
}
