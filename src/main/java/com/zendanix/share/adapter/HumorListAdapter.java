/*
 * Shows each HumorInfo in a HumorViewHelper row. A new helper is built only when no view is
 * offered for reuse, and it is kept in the view's tag so a recycled row gets its helper back
 * without building another.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.share.activity.view.helper.HumorViewHelper;
import com.zendanix.share.humor.HumorInfo;

import java.util.List;

/**
 * 幽默语录列表适配器
 */
public class HumorListAdapter extends BaseDataAdapter<HumorInfo> {

	public HumorListAdapter(Context context, List<HumorInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HumorInfo humorInfo = dataList.get(position);
		HumorViewHelper helper;
		if (convertView == null) {

			helper = new HumorViewHelper(context);
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (HumorViewHelper) convertView.getTag();
		}

		// Binds the item; called on every getView, so recycled rows get the
		// current item.
		helper.setHumorInfo(humorInfo);

		return convertView;
	}

}
