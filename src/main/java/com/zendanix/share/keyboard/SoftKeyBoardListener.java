/*
 * Reports the soft keyboard showing or hiding by comparing the height of the decor view's visible
 * display frame on each global layout pass. The constructor registers the layout listener. Attach
 * creates an instance and sets the callback, and it is the only route to the callback because the
 * setter is private. A change of more than 200 px fires a callback carrying the size of the
 * change.
 */
package com.zendanix.share.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

	// Activity的根视图
	private View rootView;

	// 上一次的可见区域高度
	int lastVisibleHeight;

	public SoftKeyBoardListener(Activity activity) {
		// 获取Activity的根视图
		rootView = activity.getWindow().getDecorView();
		ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				// 获取屏幕的可用工作区域
				rootView.getWindowVisibleDisplayFrame(rect);
				// 对比上一次的可见区域高度
				int visibleHeight = rect.height();
				// The first pass only records a baseline, so no event fires until a height is
				// known.
				if (lastVisibleHeight == 0) {
					// 初始化
					lastVisibleHeight = visibleHeight;
					return;
				}

				if (lastVisibleHeight == visibleHeight) {
					// 可见区域高度无变化
					return;
				}

				// For example, heights of 1800 then 1100 give a drop of 700, reported as shown
				// with 700; a change of 150 fires nothing and keeps the old baseline.
				if (lastVisibleHeight - visibleHeight > 200) {
					// 键盘正在显示
					if (changeListener != null) {
						// 键盘高度
						changeListener.onKeyboardShown(lastVisibleHeight - visibleHeight);
					}
					lastVisibleHeight = visibleHeight;
				} else if (visibleHeight - lastVisibleHeight > 200) {
					// 键盘正在隐藏
					if (changeListener != null) {
						// 键盘高度
						changeListener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
					}
					lastVisibleHeight = visibleHeight;
				}
			}
		});
	}

	private SoftKeyBoardChangeListener changeListener;

	private void setChangeListener(SoftKeyBoardChangeListener listener) {
		changeListener = listener;
	}

	/** 软键盘显示和隐藏的回调 */
	public interface SoftKeyBoardChangeListener {
		/**
		 * 键盘显示,高度,距离底部多少
		 *
		 * @param keyboardHeightInPx
		 */
		public void onKeyboardShown(int keyboardHeightInPx);

		/**
		 * 键盘消失,距离底部多少
		 *
		 * @param keyboardHeightInPx
		 */
		public void onKeyboardHidden(int keyboardHeightInPx);

	}

	/**
	 * 为Activity注册软键盘显示和隐藏的监听
	 *
	 * @param activity
	 * @param listener
	 */
	public static void attach(Activity activity, SoftKeyBoardChangeListener listener) {
		SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
		softKeyBoardListener.setChangeListener(listener);
	}
}
