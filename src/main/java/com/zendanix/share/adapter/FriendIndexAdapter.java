/*
 * Shows friends as FriendViewHelper rows and marks a row as a section start when it is the first
 * row in the list whose sort letter matches its own.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.common.util.Logger;
import com.zendanix.share.activity.view.helper.FriendViewHelper;
import com.zendanix.share.api.model.UserInfo;

import java.util.List;

/**
 * 好友索引适配器
 */
public class FriendIndexAdapter extends BaseDataAdapter<UserInfo> {

	public FriendIndexAdapter(Context context, List<UserInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserInfo friendInfo = dataList.get(position);
		FriendViewHelper helper;
		if (convertView == null) {

			helper = new FriendViewHelper(context);
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (FriendViewHelper) convertView.getTag();
		}
		// For sort letters A, A, B: position 1 gives section 'A', whose first position is 0, so it
		// is not a section start. Position 2 gives 'B', first found at 2, so it is.
		int section = getSectionForPosition(position);

		helper.setFriendInfo(friendInfo, position == getPositionForSection(section));

		return convertView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {

		Logger.verbose("getSectionForPosition " + position);
		return dataList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the start on every call, upper-casing each sort letter before comparing, and
		// returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = dataList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
}
