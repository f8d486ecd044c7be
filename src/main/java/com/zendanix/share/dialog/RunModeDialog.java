/*
 * Bottom-sheet chooser for a run target: no target, a distance or a time. Each of the three
 * RunModeHolder rows carries its mode constant and slider maximum. Changing a row's progress
 * selects that row and deselects the others, so the selection follows the last adjusted row; the
 * common mode starts selected. Confirm reports the first selected row's mode, label and progress
 * to the listener, and every click dismisses.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.RunModeHolder;

import java.util.ArrayList;
import java.util.List;

public class RunModeDialog extends ActionSheetDialog implements
		RunModeHolder.OnRunModeChangeListener {

	
	public interface OnRunModeSelectListener{
		public void onRunModeSelected(int runMode, String modeLabel, int progress);
	}
	
	
	/**
	 * Mode codes passed back as runMode in onRunModeSelected.
	 */
	public static final int MODE_COMMON = 0;
	public static final int MODE_DISTANCE = 1;
	public static final int MODE_TIME = 2;

	private TextView sureButton;
	private TextView cancelButton;

	private RunModeHolder timeMode;
	private RunModeHolder distanceMode;
	private RunModeHolder commonMode;
	
	private List<RunModeHolder> modes;
	private OnRunModeSelectListener listener;

	public RunModeDialog(Context context) {
		super(context, R.layout.dialog_run_mode);

		sureButton = getChildView(R.id.sure);
		cancelButton = getChildView(R.id.cancel);

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		commonMode = new RunModeHolder(view, R.id.common, 0);
		distanceMode = new RunModeHolder(view, R.id.distance, 0);
		timeMode = new RunModeHolder(view, R.id.time, 0);

		commonMode.setNameValue("不设目标", "普通模式");
		distanceMode.bindNameUnitIcon("距离目标", "公里",
				R.drawable.seekbar_run_mode_blue);
		timeMode.bindNameUnitIcon("时间目标", "分钟",
				R.drawable.seekbar_run_mode_green);

		// The distance slider tops at 50 (labelled kilometres), the time slider at 240, which is 4
		// hours in minutes.
		distanceMode.setMax(50);
		timeMode.setMax(4 * 60);
		
		commonMode.setRunMode(MODE_COMMON);
		distanceMode.setRunMode(MODE_DISTANCE);
		timeMode.setRunMode(MODE_TIME);

		commonMode.setSelect(true);

		
		commonMode.setListener(this);
		distanceMode.setListener(this);
		timeMode.setListener(this);
		
		modes = new ArrayList<RunModeHolder>();
		modes.add(commonMode);
		modes.add(distanceMode);
		modes.add(timeMode);
	}

	/**
	 * Confirm scans the rows in list order and reports the first selected one; after the time
	 * slider is dragged to 30 it reports MODE_TIME with progress 30.
	 */
	@Override
	public void onClick(View v) {
		if (v == cancelButton){
			
		} else if (v == sureButton) {
			if(listener != null){
				for(RunModeHolder viewHelper:modes){
					if(viewHelper.isSelect()){
						listener.onRunModeSelected(viewHelper.getRunMode(), viewHelper.getModeLabel(), viewHelper.getProgress());
						break;
					}
				}
			}
		}
		dismiss();
	}

	@Override
	public void onRunModeProgressChanged(RunModeHolder helper, int progress) {
		// Deselects every other row before selecting the caller, so earlier selections are
		// cleared.
		for (RunModeHolder viewHelper : modes) {
			if (helper != viewHelper)
				viewHelper.setSelect(false);
		}
		helper.setSelect(true);
	}
	
	public void setOnRunModeSelectListener(OnRunModeSelectListener onRunModeSelectListener){
		listener = onRunModeSelectListener;
	}
	
}
