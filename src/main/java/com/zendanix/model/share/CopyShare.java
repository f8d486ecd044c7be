/*
 * Share target that copies the link URL to the clipboard and shows a short toast containing it.
 * The title, intro, icon and bitmap are ignored, and local image sharing keeps the base class's
 * no-op.
 */
package com.zendanix.model.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;

public class CopyShare extends BaseShare {

	public CopyShare(Activity activity) {
		super(activity);
	}

	@Override
	void shareLink(String title,String intro,String url,String iconUrl){
		StringUtil.copyToClipboard(activity, url);
		ToastUtils.showShort(activity, "复制完成："+url);
	};
	
	@Override
	void shareLinkWithThumb(final String title, final String intro,
			final String url, Bitmap bitmap) {
		StringUtil.copyToClipboard(activity, url);
		ToastUtils.showShort(activity, "复制完成："+url);
	}
}
