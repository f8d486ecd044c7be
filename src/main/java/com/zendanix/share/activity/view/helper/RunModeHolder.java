/*
 * Drives one selectable run-mode row: a name, a value label and a SeekBar whose thumb and text
 * colors switch between a selected and an unselected look. The value label follows the bar through
 * onProgressChanged. OnRunModeChangeListener is told only on row clicks and when a drag starts or
 * stops. getProgress never reports less than 1, so an untouched bar reads as 1. Both thumbs are
 * built once in the constructor with createScaledDrawable.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendanix.common.util.DisplayUtil;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;

/**
 * 跑步模式的界面
 * 
 */
public class RunModeHolder extends ViewHelper implements SeekBar.OnSeekBarChangeListener {

	int layoutId = R.layout.layout_run_mode;

	/**
	 * Holds 60 until the constructor replaces it with DisplayUtil.dpToPx's result, which then
	 * sizes both thumbs.
	 */
	private int width = 60;

	private OnRunModeChangeListener listener;

	private boolean selected = false;

	private Drawable thumbSelected;
	private Drawable thumbNormal;

	private String unit = ""; // 单位名称
	/**
	 * Stored for callers only; within this class only getRunMode reads it.
	 */
	private int runMode = 0;

	public TextView nameView;
	public TextView valueView;
	public SeekBar seekBar;

	public RunModeHolder(View contentView, int parentId, int index) {
		super(contentView, parentId, index);
		nameView = findView(R.id.name);
		valueView = findView(R.id.value);
		seekBar = findView(R.id.seek_bar);

		seekBar.setOnSeekBarChangeListener(this);

		rootView.setOnClickListener(this);

		width = DisplayUtil.dpToPx(context, width);
		thumbSelected = createScaledDrawable(context,
				R.drawable.ic_slide_1, width, width);
		thumbNormal = createScaledDrawable(context,
				R.drawable.ic_slide_2, width, width);

		// Applies the unselected look, which also resets the bar to 0.
		setSelect(false);
	}

	public boolean isSelect() {
		return selected;
	}

	/**
	 * Deselecting also sets progress to 0, and both branches then rewrite the value label from
	 * getProgressText.
	 */
	public void setSelect(boolean isSelect) {
		this.selected = isSelect;
		if (isSelect) {
			seekBar.setThumb(thumbSelected);
			nameView.setTextColor(context.getResources().getColor(R.color.text_black));
			valueView.setTextColor(context.getResources().getColor(R.color.text_black));
		} else {
			seekBar.setThumb(thumbNormal);
			nameView.setTextColor(context.getResources().getColor(R.color.text_gray));
			valueView.setTextColor(context.getResources().getColor(R.color.text_gray));
			seekBar.setProgress(0);
		}
		valueView.setText(getProgressText());
	}

	public void setNameValue(String name, String value) {
		nameView.setText(name);
		valueView.setText(value);
		seekBar.setVisibility(View.GONE);
	}

	/**
	 * A non-empty unit switches the labels from 普通模式 to number plus unit; rid becomes the bar's
	 * progress drawable.
	 */
	public void bindNameUnitIcon(String name, String unit, int rid) {
		this.unit = unit;
		nameView.setText(name);
		valueView.setText("0" + unit);
		seekBar.setProgressDrawable(context.getResources().getDrawable(
				rid));
	}


	public String getModeLabel() {
		// With unit km and progress 5 this gives 5km模式; an empty unit gives 普通模式 whatever the
		// progress.
		return !StringUtil.isEmpty(unit) ? getProgress() + unit + "模式" : "普通模式";
	}
	
	public String getProgressText() {
		return !StringUtil.isEmpty(unit) ? getProgress() + unit : "普通模式";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		notifyListener();
	}

	public void setProgress(int progress) {
		seekBar.setProgress(progress);
	}

	public void setMax(int max) {
		seekBar.setMax(max);
	}

	public int getProgress() {
		// A bar at 0 reports 1, so 0 gives 1 and 7 gives 7.
		return seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
	}

	public int getRunMode() {
		return runMode;
	}

	public void setRunMode(int mode) {
		runMode = mode;
	}

	private void notifyListener() {
		if (listener != null) {
			// The listener receives getProgress, so a bar at 0 is reported as 1.
			listener.onRunModeProgressChanged(this, getProgress());
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		valueView.setText(getProgressText());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		notifyListener();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		notifyListener();
	}

	public void setListener(OnRunModeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Decodes the resource, scales it to the given size with filtering, and wraps it in a
	 * BitmapDrawable.
	 */
	public static BitmapDrawable createScaledDrawable(Context context,
			int restId, int dstWidth, int dstHeight) {
		Bitmap bmp = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(), restId),
				dstWidth, dstHeight, true);
		BitmapDrawable drawable = new BitmapDrawable(bmp);
		Bitmap bitmap = drawable.getBitmap();
		// A bitmap with no density is given the display's density so it is not rescaled when
		// drawn.
		if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
			drawable.setTargetDensity(context.getResources()
					.getDisplayMetrics());
		}
		return drawable;
	}

	public interface OnRunModeChangeListener {

		public void onRunModeProgressChanged(RunModeHolder helper, int progress);

	}
}
