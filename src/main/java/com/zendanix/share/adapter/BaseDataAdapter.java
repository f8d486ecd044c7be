/*
 * Base for list adapters that read rows straight from the list passed in and keep that reference,
 * so callers change the list and call notifyDataSetChanged to refresh. Subclasses supply getView
 * and use the stored inflater and context.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter of common list
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

	protected List<T> dataList;
	protected LayoutInflater inflater;
	protected Context context;

	public BaseDataAdapter(Context context, List<T> datas) {
		super();
		this.context = context;
		dataList = datas;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
