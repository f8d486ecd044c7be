/*
 * Pull-to-refresh container that starts a refresh gesture only when the wrapped content view is
 * scrolled to its top and the finger moves down. The content view comes from a constructor or from
 * setViewGroup and is read on every move event, so it must be set before touches arrive.
 */
package com.zendanix.share.activity.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Web专用下拉刷新布局
 */
public class WebSwipeLayout extends SwipeRefreshLayout {

	// 内容视图
	private ViewGroup viewGroup;

	// 是否允许刷新
	private boolean refreshEnabled = true;
	/**
	 * Y of the last ACTION_DOWN, the reference point for the drag direction.
	 */
	private int downY = 0;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public WebSwipeLayout(Context context, ViewGroup viewGroup) {
		super(context);
		this.viewGroup = viewGroup;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public WebSwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param viewGroup
	 */
	public WebSwipeLayout(Context context, AttributeSet attrs, ViewGroup viewGroup) {
		super(context, attrs);
		this.viewGroup = viewGroup;
	}

	/**
	 * 设置是否可以刷新
	 * 
	 * @param refresh
	 */
	public void setRefresh(boolean refresh) {
		// Passing false makes onInterceptTouchEvent never intercept.
		this.refreshEnabled = refresh;
	}

	@Override
	public boolean onFilterTouchEventForSecurity(MotionEvent event) {
		return super.onFilterTouchEventForSecurity(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;

		if (refreshEnabled) {

			// DOWN still reaches super below, so SwipeRefreshLayout sees the gesture start.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downY = (int) ev.getY();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

				// 未到达顶部时不拦截
				if (viewGroup.getScrollY() > 0) {
					return result;
				}
				// An upward drag of more than 5 pixels is left to the content, and a downward one
				// of more than 5 pixels goes to the refresh handling; anything within 5 pixels
				// falls through to the default decision. Example: down at 100 and a move to 108
				// gives delta 8.
				float delta = ev.getY() - downY;
				if (delta < -5) {
					return result;
				} else if (delta > 5) {
					return super.onInterceptTouchEvent(ev);
				}
			}
			result = super.onInterceptTouchEvent(ev);
		}
		return result;
	}

	public ViewGroup getViewGroup() {
		return viewGroup;
	}

	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}
}
