/*
 * Year/month/day picker shown as a bottom sheet. Three wheels hold text lists built in the
 * constructor, and positions map to a date by offset: year is position plus MIN_YEAR, month and
 * day are position plus one. When the year or month wheel settles, the day wheel's list is swapped
 * for the 31, 30, 29 or 28 entry list, so the day range follows the month. Confirm converts the
 * positions back to a date for the listener, and every button click then dismisses.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.util.DateUtils;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.WheelView;
import com.zendanix.share.activity.view.WheelScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * des:日期选择器
 */
public class DateDialog extends ActionSheetDialog implements WheelScrollView.OnWheelChangeListener {

	/**
	 * 回调接口
	 */
	public interface OnDateSetListener {
		public void onDateSet(BaseDialog dialog, int year, int month,
				int day);
	}

	/**
	 * Lowest selectable year; year position 0 is this year, so position 10 maps to 1960.
	 */
	public static final int MIN_YEAR = 1950;
	private TextView sureButton;
	private TextView cancelButton;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private List<String> years;
	private List<String> months;
	/**
	 * Day lists for each month length are built once and swapped into the day wheel, not rebuilt
	 * on each change.
	 */
	private List<String> days31;
	private List<String> days30;
	private List<String> days29;
	private List<String> days28;
	OnDateSetListener dateSetListener;

	/**
	 * Inverse of the confirm conversion with no range check; for example setDate(1960, 2, 29) sets
	 * positions 10, 1 and 28.
	 */
	public void setDate(int year, int month, int day) {
		int yearP = year - MIN_YEAR;
		int monthP = month - 1;
		int dayP = day - 1;
		Logger.verbose("yearD " + year + " monthD " + month + " dayD " + day);
		Logger.verbose("yearP " + yearP + " monthP " + monthP + " dayP " + dayP);
		yearWheel.setPosition(yearP);
		monthWheel.setPosition(monthP);
		dayWheel.setPosition(dayP);
	}

	public DateDialog(Context context) {
		super(context, R.layout.dialog_date);
		sureButton = getChildView(R.id.sure);
		cancelButton = getChildView(R.id.cancel);
		yearWheel = getChildView(R.id.year);
		monthWheel = getChildView(R.id.month);
		dayWheel = getChildView(R.id.day);
		years = new ArrayList<String>();
		// Years run from MIN_YEAR through the current year inclusive, so the list length depends
		// on the current date.
		for (int i = MIN_YEAR; i <=DateUtils.getYear(); i++) {
			years.add(i + "");
		}
		months = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			months.add(StringUtil.formatNumber(i));
		}
		days31 = new ArrayList<String>();
		for (int i = 1; i <= 31; i++) {
			days31.add(StringUtil.formatNumber(i));
		}
		days30 = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			days30.add(StringUtil.formatNumber(i));
		}
		days29 = new ArrayList<String>();
		for (int i = 1; i <= 29; i++) {
			days29.add(StringUtil.formatNumber(i));
		}
		days28 = new ArrayList<String>();
		for (int i = 1; i <= 28; i++) {
			days28.add(StringUtil.formatNumber(i));
		}
		yearWheel.setData(years);
		monthWheel.setData(months);
		// The day wheel starts with the 31-entry list.
		dayWheel.setData(days31);

		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		yearWheel.setOnWheelChangeListener(this);
		monthWheel.setOnWheelChangeListener(this);
		dayWheel.setOnWheelChangeListener(this);

	}

	/**
	 * Confirm turns the three positions back into year, month and day before calling the optional
	 * listener; both buttons reach dismiss.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == cancelButton) {

		} else if (v == sureButton) {
			if (dateSetListener != null) {
				dateSetListener.onDateSet(this, yearWheel.getPosition()
						+ MIN_YEAR, monthWheel.getPosition() + 1,
						dayWheel.getPosition() + 1);
			}
		}
		dismiss();
	}

	@Override
	public void onItemSelected(View view, int index) {
		// A year change only matters when February (month position 1) is shown, since leap years
		// change its length.
		if (view == yearWheel) {
			if (monthWheel.getPosition() == 1) {
				updateFebruaryDays();
			}
		} else if (view == monthWheel) {
			// The month comes from the wheel position, not from index, which is only logged;
			// position 1 gives month 2 and the February branch.
			int month = monthWheel.getPosition() + 1;
			Logger.verbose("onChange monthView " + index);
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				dayWheel.updateData(days31);
			} else if (month == 2) {
				updateFebruaryDays();
			} else {
				dayWheel.updateData(days30);
			}
		}
	}

	private void updateFebruaryDays() {
		// Reads the year label instead of adding MIN_YEAR; both give the same year because the
		// list starts at MIN_YEAR.
		String yearStr = years.get(yearWheel.getPosition());
		Logger.verbose("yearStr " + yearStr);
		Logger.verbose("yearStr " + yearStr);
		int year = Integer.parseInt(yearStr);
		// Gregorian leap rule: 2000 gets 29 days, 1900 gets 28, 2024 gets 29.
		if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
			dayWheel.updateData(days29);
		} else {
			dayWheel.updateData(days28);
		}
	}

	/**
	 * 设置接口
	 * @param onDateSetListener
	 */
	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		this.dateSetListener = onDateSetListener;
	}
}
