/*
 * Makes the status bar translucent and then either lets the layout run under it or puts a colored
 * view of status-bar height above the layout. createStatusBarView sizes that filler from the
 * platform's status_bar_height dimension. The wrap methods return the view for the activity to
 * show.
 */
package com.zendanix.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 沉浸式状态栏
 */
public class ActivityUtils {

	/**
	 * 是否支持透明状态栏（4.4及以上）
	 */
	public static boolean isOpen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	/**
	 * 透明状态栏，布局上方加一条状态栏高度的色条
	 */
	public static View wrapWithStatusBar(Activity activity, int layoutId,
			int color) {
		// The translucent flag lets content draw under the status bar, which is why a filler bar
		// is put on top.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		// The filler is added first, so the vertical LinearLayout stacks the inflated layout below
		// it.
		root.addView(createStatusBarView(activity, color));
		// With attachToRoot true the inflated layout is added to root, and root supplies its
		// layout params.
		LayoutInflater.from(activity).inflate(layoutId, root, true);
		return root;
	}

	/**
	 * 透明状态栏，布局延伸到状态栏下面
	 */
	public static View wrapContent(Activity activity, int layoutId) {
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Inflated with no parent, so the layout_* attributes on the layout's root element are not
		// applied.
		return LayoutInflater.from(activity).inflate(layoutId, null);
	}

	/**
	 * 在view顶部加一条状态栏高度的色条
	 */
	public static void applyTintColor(Context context, View view, int color) {
		((ViewGroup) view).addView(createStatusBarView(context, color), 0);
	}

	/**
	 * 全屏（setContentView之前调用）
	 */
	public static void setFullScreen(Activity activity) {
		// setFlags with FLAG_FULLSCREEN as the mask changes only that flag and leaves the other
		// window flags as they are.
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private static View createStatusBarView(Context context, int color) {
		// Looks up the platform dimension by name at run time; its pixel size depends on the
		// device.
		int resId = context.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		View statusBar = new View(context);
		// LinearLayout params, matching the vertical LinearLayout that wrapWithStatusBar builds.
		statusBar.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, context.getResources()
						.getDimensionPixelSize(resId)));
		statusBar.setBackgroundColor(color);
		return statusBar;
	}
}
