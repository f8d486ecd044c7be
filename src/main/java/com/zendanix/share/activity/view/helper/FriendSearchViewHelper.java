/*
 * Renders one search result row from list_item_friend_search with the user's name and avatar,
 * falling back to ic_default_head. The add button is exposed as a public field, and this class
 * sets no listener on it.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.app.view.RoundImageView;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.share.R;
import com.zendanix.share.activity.FriendActivity;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.navigation.ActivityNavigator;

public class FriendSearchViewHelper extends ViewHelper {

	public ImageView addButton;
	public RoundImageView headView;
	public TextView nameView;
	private UserInfo userInfo;

	public FriendSearchViewHelper(Context context) {
		super(context, R.layout.list_item_friend_search);
		nameView = findView(R.id.name);
		headView = findView(R.id.head_image);
		addButton = findView(R.id.add);

	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		nameView.setText(userInfo.getName());
		ImageLoader.getInstance().displayImage(userInfo.getIcon(), headView, R.drawable.ic_default_head);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Passes only the context and the activity class, so the stored userInfo is not handed
		// over by this call.
		ActivityNavigator.startActivity(context, FriendActivity.class);

	}

}
