/*
 * ImageView that fades a newly set bitmap in from transparent to opaque over 600 ms, but skips the
 * fade when the same path is set again. One AlphaAnimation per view is reused for every fade, and
 * currentPath records the last path faded in.
 */
package com.zendanix.common.http.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 渐现的ImageView
 * 
 * 
 */
public class FadeImageView extends ImageView {

	private AlphaAnimation fadeAnimation;
	/**
	 * Updated only in the animating branch, so the non-animated branch never changes which path
	 * counts as a repeat.
	 */
	private String currentPath;


	public FadeImageView(Context context) {
		super(context);
		initAnimation();
	}

	public FadeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public FadeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		setScaleType(ScaleType.CENTER_CROP);

		fadeAnimation = new AlphaAnimation(0, 1);
		fadeAnimation.setDuration(600);
		fadeAnimation.setInterpolator(new DecelerateInterpolator());
		fadeAnimation.setRepeatCount(0);
		fadeAnimation.setStartOffset(0);
	}

	public void setBitmapWithFade(Bitmap bitmap, String path,
			boolean isStartAnimation) {
		// Since && binds tighter than ||, a repeat is either a null path after an earlier path or
		// a path equal to the current one; both skip the fade.
		if (currentPath != null && path == null
				|| (currentPath != null && currentPath.equals(path))) {// 重复设置
			setImageBitmap(bitmap);
		} else if (isStartAnimation) {// 开启动画
			this.currentPath = path;

			// Cancel and reset rewind the shared animation so every fade starts again from alpha
			// 0.
			fadeAnimation.cancel();
			fadeAnimation.reset();

			this.clearAnimation();
			this.setImageBitmap(bitmap);
			this.setAnimation(fadeAnimation);
			fadeAnimation.start();
		} else {// 关闭动画
			this.setImageBitmap(bitmap);
		}
	}

	public void setBitmapWithFade(Bitmap bitmap, String path) {
		setBitmapWithFade(bitmap, path, true);
	}

	/**
	 * 返回ImageView视图
	 * 
	 * @return
	 */
	public ImageView getView() {
		return this;
	}
}
