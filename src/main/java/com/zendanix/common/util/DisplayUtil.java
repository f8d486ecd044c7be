/*
 * Converts dp to pixels by the screen density, rounding to the nearest pixel.
 */
package com.zendanix.common.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtil {

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * density + 0.5f);
	}
}
