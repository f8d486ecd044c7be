package com.zendanix.share.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;

import com.zendanix.common.util.Logger;
import com.zendanix.share.activity.view.helper.RunCircleHolder;
import com.zendanix.share.activity.view.helper.RunCircleHolder.OnRunCircleListener;
import com.zendanix.share.api.model.RunCircleInfo;

import java.util.List;

/**
 * 跑步圈列表适配器
 */
public class CircleListAdapter extends BaseDataAdapter<RunCircleInfo> {

	private OnRunCircleListener circleListener;
	/**
	 * True only while the list is flinging; rows bound then are told to hold back image work.
	 */
	private boolean lockImage = false;
	private Activity activity;

	public CircleListAdapter(Activity activity, List<RunCircleInfo> datas,
			OnRunCircleListener listener) {
		super(activity, datas);

		this.activity = activity;
		circleListener = listener;
	}

	/**
	 * set ScrollState of loading,lock other works when scrolling<br>
	 * SCROLL_STATE_TOUCH_SCROLL: Constant indicating the scrolling state
	 * originates from an user scroll action.<br>
	 * SCROLL_STATE_FLING: Constant indicating the scrolling state originates
	 * from a call to fling.<br>
	 * SCROLL_STATE_IDLE: Constant indicating the scrolling completed or hasn't
	 * start yet.<br>
	 */
	public void setScrollState(int scrollState) {

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			lockImage = false;
			// Redraws rows so those bound during a fling get their images once scrolling stops.
			notifyDataSetChanged();
			Logger.verbose("SCROLL_STATE_IDLE mLockImage " + lockImage);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			lockImage = false;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// Only a fling locks images; a touch scroll keeps them loading.
			lockImage = true;
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RunCircleInfo circleInfo = dataList.get(position);
		RunCircleHolder helper;
		if (convertView == null) {

			// Built with the activity rather than a plain context, as the holder requires an
			// Activity.
			helper = new RunCircleHolder(activity);
			helper.setOnRunCircleListener(circleListener);
			
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (RunCircleHolder) convertView.getTag();
		}

		// The current lock state is passed on every bind, so rows reflect whether a fling is under
		// way.
		helper.bindDataWithLock(circleInfo, lockImage);

		return convertView;
	}

}
