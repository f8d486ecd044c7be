/*
 * Clips the drawn image to the circle inscribed in the view's bounds. The circular path is rebuilt
 * on every draw, so a change in the view's size is picked up on the next frame.
 */
package com.zendanix.common.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView
 */
public class RoundImageView extends ImageView {

	/**
	 * Reused across draws and reset each time, so onDraw does not allocate a new path.
	 */
	private Path clipPath = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 按控件内切圆裁剪后再绘制图片
		clipPath.reset();
		// The radius is half the shorter side: a 100x60 view gets a circle of radius 30 centred at
		// (50, 30).
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore limit the clip to this image draw, so later drawing on the same canvas
		// is not clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
