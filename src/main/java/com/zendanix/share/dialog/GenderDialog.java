/*
 * Two-item wheel picker for gender built on WheelDialog; it converts between wheel positions and
 * the label list.
 */
package com.zendanix.share.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GenderDialog extends WheelDialog {

	protected List<String> genders;

	public GenderDialog(Context context) {
		super(context);
		genders = new ArrayList<String>();
		genders.add("男");
		genders.add("女");
		setItems(genders);
	}

	/**
	 * Positions out of range fall back to the first label.
	 */
	public String getValue(int pos) {
		if ((pos >= 0) && (pos < genders.size())) {
			return genders.get(pos);
		}
		return genders.get(0);
	}

	/**
	 * indexOf gives -1 for an unknown label, and that value goes to setDate unchanged.
	 */
	public void setValue(String gender) {
		int pos = genders.indexOf(gender);
		setDate(pos);
	}

	public void setValue(int gender) {
		setDate(gender);
	}

}
