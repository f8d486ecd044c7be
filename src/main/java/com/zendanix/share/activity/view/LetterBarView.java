/*
 * Draws the 27 entries of LETTERS in equal-height cells down the view and maps each touch to a
 * cell by its vertical position. onTouchEvent and onDraw share touchedIndex: the touch handler
 * sets it and calls the listener only when the cell changes, and onDraw highlights that cell. Up
 * or cancel resets it to -1 and reports onLetterReleased.
 */
package com.zendanix.share.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的 A-Z 和 # 索引条，报告手指触到的字母和松开
 */
public class LetterBarView extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface LetterChangeListener {
		void onLetterChanged(String letter);

		void onLetterReleased();
	}

	private LetterChangeListener listener;
	private Paint paint;
	// 当前触到的字母，-1 表示没有
	private int touchedIndex = -1;

	public LetterBarView(Context context) {
		super(context);
		init();
	}

	public LetterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellHeight = (float) getHeight() / LETTERS.length;
		// The text size is 80% of the smaller of the cell height and the view width, so letters
		// fit both ways.
		paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			// The touched cell is drawn in one color and all other cells in another.
			paint.setColor(i == touchedIndex ? 0xFFEA2B4D : 0xFF666666);
			// Centres the text in its cell; ascent is negative. With a cell of 40, ascent -20 and
			// descent 5, the baseline is 40i + 27.5, so the glyph spans 7.5 to 32.5 around the
			// centre at 20.
			float y = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2;
			// With CENTER alignment, x is the horizontal middle of the text.
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// With a height of 540, a touch at y=100 gives 100/540*27 = 5, which is "F".
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// Clamped, because a finger dragged above or below the view gives an index below 0 or
			// of 27 or more.
			index = Math.max(0, Math.min(LETTERS.length - 1, index));
			// A finger staying in the same cell triggers no repeated callbacks or redraws.
			if (index != touchedIndex) {
				touchedIndex = index;
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			// Consuming DOWN is what makes MOVE and UP arrive here.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchedIndex = -1;
			if (listener != null) {
				listener.onLetterReleased();
			}
			invalidate();
			return true;
		}
		// Other actions fall through to View's handling.
		return super.onTouchEvent(event);
	}
}
