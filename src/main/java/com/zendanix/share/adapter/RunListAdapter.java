/*
 * Shows stored runs as RunPathHelper rows and acts as every row's delete listener. A delete
 * removes the run from the RunDao store and then from the list shown.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.share.activity.view.helper.RunPathHelper;
import com.zendanix.share.activity.view.helper.RunPathHelper.RunPathDeleteListener;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;

import java.util.List;

/**
 * 跑步记录列表适配器
 */
public class RunListAdapter extends BaseDataAdapter<RunInfo> implements
		RunPathDeleteListener {
	RunDao runStore;

	public RunListAdapter(Context context, List<RunInfo> datas) {
		super(context, datas);

		runStore = new RunDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RunInfo runInfo = dataList.get(position);
		RunPathHelper helper;
		if (convertView == null) {

			helper = new RunPathHelper(context);
			helper.setListener(this);
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (RunPathHelper) convertView.getTag();
		}

		helper.bind(runInfo);

		return convertView;
	}

	@Override
	public void onDelete(RunInfo runInfo) {
		// The stored record is deleted before the list entry. Removal from dataList matches by
		// equals and also shrinks the list for any caller holding the same list object.
		runStore.deleteRun(runInfo);
		
		dataList.remove(runInfo);
		notifyDataSetChanged();
	}

}
