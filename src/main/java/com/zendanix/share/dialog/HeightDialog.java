/*
 * Wheel picker for heights from START to 220 inclusive (121 entries); the value at a position is
 * START plus the position.
 */
package com.zendanix.share.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HeightDialog extends WheelDialog {
	public static final int START = 100;

	protected List<String> heights;

	public HeightDialog(Context context) {
		super(context);
		heights = new ArrayList<String>();
		for (int i = START; i <= 220; i++) {
			heights.add(i + "");
		}
		setItems(heights);
	}

	/**
	 * Positions out of range return START; for example pos 121 gives 100.
	 */
	public int getHeight(int pos) {
		if ((pos >= 0) && (pos < heights.size())) {
			return Integer.valueOf(heights.get(pos));
		}
		return Integer.valueOf(heights.get(0));
	}

	public void setValue(int height) {
		// A height outside 100 to 220 yields position -1.
		int pos = heights.indexOf(height + "");
		setDate(pos);
	}
}
