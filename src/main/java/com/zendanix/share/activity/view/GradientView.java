/*
 * Draws a gradient bitmap stretched over the whole view and lets callers look up the color at a
 * relative position along the same gradient. Both constructors call init, which builds the
 * ColorGradient from MapPathBuilder.COLORS once, so the drawn bar and getGradientColor use the
 * same colors.
 */
package com.zendanix.share.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zendanix.share.map.ColorGradient;
import com.zendanix.share.map.MapPathBuilder;

/**
 * 配速颜色条：从左到右为由慢到快的轨迹颜色
 */
public class GradientView extends View {

	private ColorGradient colorGradient;
	private Bitmap gradientBitmap;
	private Rect bounds = new Rect();

	public GradientView(Context context) {
		super(context);
		init();
	}

	public GradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		colorGradient = new ColorGradient(MapPathBuilder.COLORS);
		// Built once and scaled when drawn.
		gradientBitmap = colorGradient.toBitmap();
	}

	/**
	 * 相对位置 0-1 处的颜色
	 */
	public int getGradientColor(float ratio) {
		return colorGradient.colorAt(ratio);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a null source rect the whole bitmap is stretched to the view, whatever its pixel
		// size.
		bounds.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(gradientBitmap, null, bounds, null);
	}
}
