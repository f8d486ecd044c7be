/*
 * One row of the friend list, showing a section letter, name, motto and avatar from a UserInfo.
 * The caller decides through isFirst whether the row starts a new letter group.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.app.view.RoundImageView;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.share.R;
import com.zendanix.share.api.model.UserInfo;

public class FriendViewHelper extends ViewHelper {

	public RoundImageView headView;
	public TextView letterView, nameView, mottoView;
	private UserInfo friendInfo;

	public FriendViewHelper(Context context) {
		super(context, R.layout.list_item_friend);
		letterView = findView(R.id.letter);
		nameView = findView(R.id.name);
		mottoView = findView(R.id.motto);
		headView = findView(R.id.head_image);
	}

	public void setFriendInfo(UserInfo friendInfo, boolean isFirst) {
		this.friendInfo = friendInfo;
		// Only the first row of a group shows the letter header; the text is set either way, so it
		// is correct whenever the row is shown.
		if (isFirst) {
			letterView.setVisibility(View.VISIBLE);
		} else {
			letterView.setVisibility(View.GONE);
		}
		letterView.setText(friendInfo.getSortLetters());
		nameView.setText(friendInfo.getName());
		mottoView.setText(friendInfo.getMotto());
		ImageLoader.getInstance().displayImage(friendInfo.getIcon(), headView, R.drawable.ic_default_head);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

	}

}
