/*
 * No-op implementation of every ImageLoadingListener callback, so a caller can subclass it and
 * override only the events it needs, such as completion.
 */
package com.zendanix.common.http.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 *空实现的ImageLoadingListener
 *
 */
public class EmptyImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
