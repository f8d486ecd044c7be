/*
 * Lets a zoomed MatrixImageView keep drag gestures. Before intercepting, the pager finds the
 * MatrixImageView in the page under the finger; if it reports isZoomedIn the pager declines, so
 * the event reaches that child. Otherwise normal paging applies.
 */
package com.zendanix.share.activity.view.page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 图片放大时不拦截拖动，交给 MatrixImageView 自己移动图片
 */
public class MatrixViewPager extends ViewPager {

	public MatrixViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		MatrixImageView imageView = findImageView(ev.getX());
		// Returning false leaves the gesture with the child view.
		if (imageView != null && imageView.isZoomedIn()) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 手指所在页面里的 MatrixImageView，页面本身或其直接子 View
	 */
	private MatrixImageView findImageView(float x) {
		// Child bounds are in scrolled content coordinates while x is relative to the pager. For
		// example, with pages 1080 wide and scrollX 1080, a touch at 300 maps to 1380, inside the
		// page whose left edge is 1080.
		float scrolledX = x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			if (scrolledX >= page.getLeft() && scrolledX < page.getRight()) {
				if (page instanceof MatrixImageView) {
					return (MatrixImageView) page;
				}
				if (page instanceof ViewGroup) {
					ViewGroup group = (ViewGroup) page;
					// Only direct children are searched, and the first MatrixImageView found wins.
					for (int j = 0; j < group.getChildCount(); j++) {
						if (group.getChildAt(j) instanceof MatrixImageView) {
							return (MatrixImageView) group.getChildAt(j);
						}
					}
				}
			}
		}
		return null;
	}
}
