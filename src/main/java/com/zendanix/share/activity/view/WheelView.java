package com.zendanix.share.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zendanix.common.util.DisplayUtil;

import java.util.List;

public class WheelView extends FrameLayout {

	// 设置
	private int itemHeight = 40;
	private int offset = 2;
	private int lineColor = 0x00ffffff;
	private int fadeColor = 0x00ffffff;
	private int highlightColor = 0xffffffff;
	private int bgColor = 0xFFF5F5F5;

	// 内容
	private WheelScrollView wheelContent;

	// 画笔
	private Paint linePaint;
	private Paint gradientPaint;

	/**
	 * WheelView
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * WheelView
	 * 
	 * @param context
	 * @param attrs
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * WheelView
	 * 
	 * @param context
	 * @param datas
	 */
	public WheelView(Context context, List<String> datas) {
		super(context);
		init();
		setData(datas);
	}

	/**
	 * WheelView
	 * 
	 * @param context
	 */
	public WheelView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		itemHeight = DisplayUtil.dpToPx(getContext(), itemHeight);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		linePaint.setStyle(Paint.Style.FILL);

		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		gradientPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	public void setData(List<String> datas) {
		wheelContent = new WheelScrollView(getContext(), datas, itemHeight, offset);
		addView(wheelContent);
		// A FrameLayout overlay that draws a highlight band and fade gradients over a
		// WheelScrollView content. Each call adds another content view, and the wheel starts on
		// the middle item.
		// Example: 7 items start at position 3.
		wheelContent.setPosition(datas.size() / 2);
	}

	/**
	 * 更新数据
	 * 
	 * @param datas
	 */
	public void updateData(List<String> datas) {
		wheelContent.setData(datas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// 划线
		int hLine = itemHeight * offset;
		// The selected band spans row offset. With offset 2 it lies between 2 and 3 item heights
		// from the top.
		int hLine2 = itemHeight * (offset + 1);

		// 矩形背景
		linePaint.setColor(bgColor);
		canvas.drawRect(0, hLine, getWidth(), hLine2, linePaint);
		// The band is drawn before the children so it sits behind the text, while the lines and
		// fades drawn after it sit on top.
		super.dispatchDraw(canvas);

		// 线条
		linePaint.setColor(lineColor);
		canvas.drawLine(0, hLine, getWidth(), hLine, linePaint);
		canvas.drawLine(0, hLine2, getWidth(), hLine2, linePaint);

		// 上渐变
		Shader shader = new LinearGradient(0, 0, 0, getMeasuredHeight(),
				new int[] { highlightColor, fadeColor }, null, Shader.TileMode.CLAMP);
		gradientPaint.setShader(shader);
		canvas.drawRect(0, 0, getWidth(), hLine, gradientPaint);

		// 下渐变
		shader = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[] {
				fadeColor, highlightColor }, null, Shader.TileMode.REPEAT);
		gradientPaint.setShader(shader);
		canvas.drawRect(0, hLine2, getWidth(), getHeight(), gradientPaint);

	}

	public int getPosition() {
		int y = wheelContent.getScrollY();
		// Rounds the scroll offset to the nearest item. Example: with an item height of 80 px and
		// scrollY 130, the remainder 50 is at least 40, giving position 2.
		int sideItems = y % itemHeight;
		int position = y / itemHeight;
		if (sideItems >= itemHeight / 2) {
			position += 1;
		}
		return position;
	}

	public void setPosition(int position) {
		// Negative positions are clamped to 0; no upper bound is applied here.
		if (position < 0) {
			position = 0;
		}
		wheelContent.setPosition(position);
	}

	public void setOnWheelChangeListener(final WheelScrollView.OnWheelChangeListener listener) {
		WheelScrollView.OnWheelChangeListener listener_ = new WheelScrollView.OnWheelChangeListener() {

			@Override
			public void onItemSelected(final View view, int position) {
				// Re-wraps the callback so listeners receive this outer view, not the inner
				// WheelScrollView.
				listener.onItemSelected(WheelView.this, position);
			}
		};
		wheelContent.setOnWheelChangeListener(listener_);
	}
}
