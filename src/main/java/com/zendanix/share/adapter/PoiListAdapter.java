/*
 * Shows each PoiInfo as a CheckViewHelper row built from its title and snippet. A helper is
 * created only for new rows and taken from the tag of a recycled one.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.share.activity.view.helper.CheckViewHelper;
import com.zendanix.share.location.PoiInfo;

import java.util.List;

/**
 * POI列表适配器
 */
public class PoiListAdapter extends BaseDataAdapter<PoiInfo> {

	public PoiListAdapter(Context context, List<PoiInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PoiInfo poiInfo = dataList.get(position);
		CheckViewHelper helper;
		if (convertView == null) {

			helper = new CheckViewHelper(context);
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (CheckViewHelper) convertView.getTag();
		}
		
		// 只显示标题和摘要
		helper.setTitleAndSubhead(poiInfo.getTitle(), poiInfo.getSnippet());

		return convertView;
	}

}
