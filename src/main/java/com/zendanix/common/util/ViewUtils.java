/*
 * Generic lookups whose return type is inferred from the assignment target; a mismatched type
 * surfaces as ClassCastException there.
 */
package com.zendanix.common.util;

import android.app.Activity;
import android.view.View;

/**
 * 减掉findViewByID时的强制转换
 * 
 */
public class ViewUtils {

	public static <T extends View> T findView(Activity mCurrentActivity,
			int viewId) {
		return mCurrentActivity.findViewById(viewId);
	}

	public static <T extends View> T findView(View parentView, int viewId) {
		return parentView.findViewById(viewId);
	}
}
