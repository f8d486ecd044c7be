/*
 * Picks a target width and height for loading an image into an ImageView. Each side is chosen on
 * its own, trying in turn the laid-out size, the LayoutParams size, the max size and finally the
 * screen size.
 */
package com.zendanix.common.http.image;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 计算ImageView的目标尺寸（布局前也可用）
 */
public class ViewSizer {

	public static class ImageSize {
		public int width;
		public int height;
	}

	/**
	 * 依次取控件实际宽高、LayoutParams宽高、最大宽高、屏幕宽高
	 */
	public static ImageSize measure(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics metrics = imageView.getContext().getResources()
				.getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();

		int width = imageView.getWidth();
		// Before layout getWidth is 0, and MATCH_PARENT and WRAP_CONTENT are negative, so both
		// fall through to the next source.
		if (width <= 0 && lp != null) {
			width = lp.width;
		}
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		// getMaxWidth is Integer.MAX_VALUE when no max is set. For example, a WRAP_CONTENT view
		// with no max that has not been laid out gets the screen width.
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = metrics.widthPixels;
		}

		int height = imageView.getHeight();
		if (height <= 0 && lp != null) {
			height = lp.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = metrics.heightPixels;
		}

		size.width = width;
		size.height = height;
		return size;
	}
}
