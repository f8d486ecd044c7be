/*
 * Shows each UserInfo as a FriendViewHelper row, reusing the helper kept in a recycled view's tag.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.share.activity.view.helper.FriendViewHelper;
import com.zendanix.share.api.model.UserInfo;

import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendListAdapter extends BaseDataAdapter<UserInfo> {

	public FriendListAdapter(Context context, List<UserInfo> datas) {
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

		// Every row passes false, unlike FriendIndexAdapter, which passes true for the first row
		// of each sort letter.
		helper.setFriendInfo(friendInfo, false);

		return convertView;
	}

}
