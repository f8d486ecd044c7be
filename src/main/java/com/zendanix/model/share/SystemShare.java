/*
 * Shares through the Android system chooser. Links go out as plain text built from the intro and
 * URL, and local images as a file Uri stream. The thumbnail variant and the listener callbacks do
 * nothing.
 */
package com.zendanix.model.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zendanix.common.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

public class SystemShare extends BaseShare implements IUiListener {

	public SystemShare(Activity activity) {
		super(activity);
	}

	@Override
	void shareLink(String title, final String intro, final String url,
			String iconUrl) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Only the intro and URL go into the text; the title becomes the chooser's heading.
		sendIntent.putExtra(Intent.EXTRA_TEXT, intro+" 链接："+url);
		sendIntent.setType("text/plain");
		activity.startActivity(Intent.createChooser(sendIntent, title));
	}

	@Override
	public void shareLinkWithThumb(String title, String intro, String url,
			Bitmap bitmap) {
		
	}
	
	
	@Override
	void shareLocalImage(String title, String localUrl) {
		// The Uri is built directly from the file path, and the chooser heading below is a fixed
		// literal, so the title argument is not used.
		Uri imageUri = Uri.fromFile(new File(localUrl));
		Logger.verbose("uri:"+imageUri);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.setType("image/*");
		activity.startActivity(Intent.createChooser(shareIntent, "分享"));
	}
	
	@Override
	public void onComplete(Object o) {
	}

	@Override
	public void onError(UiError uiError) {
	}

	@Override
	public void onCancel() {
		//取消
	}

}
