/*
 * Fills a run statistics header: a distance label and three RunModuleHolder tiles at item_1,
 * item_2 and item_3. The icon, label and default arrays are parallel and indexed by tile position,
 * so slot 0 is time, 1 is steps and 2 is calories. The setters address the tiles by those fixed
 * indexes.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.widget.TextView;

import com.zendanix.common.util.TimeUtils;
import com.zendanix.share.R;

import java.util.ArrayList;
import java.util.List;

public class RunDataHeader extends ViewHelper {

	int[] iconIds = { R.drawable.ic_time, R.drawable.ic_walk,
			R.drawable.ic_cal };
	String[] labels = { "时长", "步数", "千卡路里" };

	String[] defaultValues = { "00:00:00", "0", "0.00" };

	public TextView kmView;

	List<RunModuleHolder> itemHelpers = new ArrayList<RunModuleHolder>();

	public RunDataHeader(Activity activity, int moverViewId) {
		super(activity, moverViewId, 0);

		kmView = findView(R.id.value_km);

		// These indexes must stay in the same order as iconIds, labels and defaultValues.
		itemHelpers.add(new RunModuleHolder(getView(), R.id.item_1, 0));
		itemHelpers.add(new RunModuleHolder(getView(), R.id.item_2, 1));
		itemHelpers.add(new RunModuleHolder(getView(), R.id.item_3, 2));

		for (int i = 0; i < itemHelpers.size(); ++i) {
			RunModuleHolder helper = itemHelpers.get(i);
			helper.bindIconValueName(iconIds[i], defaultValues[i], labels[i]);
		}
	}

	public void setStep(long step) {
		itemHelpers.get(1).setData(step + "");
	}

	public void setTime(long time) {
		itemHelpers.get(0).setData(TimeUtils.formatDuration(time));
	}

	public void setDistance(float distance) {
		// The distance is divided by 1000 before formatting for the km label.
		kmView.setText("" + TimeUtils.formatPercent(distance / 1000));
		// For example, distance 2000 gives 55*2000*1.036/1000 = 113.96 before formatting.
		// setCalories writes the same tile, so whichever setter runs last is what shows.
		float kcal = 55 * distance * 1.036f / 1000;
		itemHelpers.get(2).setData("" + TimeUtils.formatPercent(kcal));
	}

	public void setCalories(float c) {
		// The value is divided by 1000 before formatting; 5000 is formatted from 5.
		itemHelpers.get(2).setData("" + TimeUtils.formatPercent(c / 1000));
	}
}
