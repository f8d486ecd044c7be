/*
 * Shows each UserInfo as a FriendSearchViewHelper row, as the friend request list uses it. A
 * helper is created only for new rows and read back from a recycled view's tag, and the current
 * user is bound on every call.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.share.activity.view.helper.FriendSearchViewHelper;
import com.zendanix.share.api.model.UserInfo;

import java.util.List;

/**
 * 好友条目列表适配器
 */
public class FriendItemAdapter extends BaseDataAdapter<UserInfo> {

	public FriendItemAdapter(Context context, List<UserInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserInfo friendInfo = dataList.get(position);
		FriendSearchViewHelper helper;
		if (convertView == null) {

			helper = new FriendSearchViewHelper(context);
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (FriendSearchViewHelper) convertView.getTag();
		}

		helper.setUserInfo(friendInfo);

		return convertView;
	}

}
