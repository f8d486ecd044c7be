/*
 * Builds the header of another user's profile from layout_friend_info_head: name, avatar, a row
 * showing the user's numeric id, and a row that opens that user's track on the map. setUserInfo
 * fills all of these and setTrackVisible shows or hides the track row. Clicks on the avatar and on
 * the second row open other screens; the id row has no action.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoViewHelper extends ViewHelper implements ViewHelper.OnHelperClickListener {

	public ImageView headView;
	public TextView nameView;

	private List<MoreItemHolder> items;

	private static final String[] titles = { "用户id", "他的轨迹" };

	private static final int[] iconRes = { R.drawable.ic_user_id, R.drawable.ic_main_track };
	private UserInfo userInfo;

	int layoutRes = R.layout.layout_drawer;

	public FriendInfoViewHelper(Context context) {
		super(context, R.layout.layout_friend_info_head);
		nameView = findView(R.id.name);
		headView = findView(R.id.head_image);
		rootView.setOnClickListener(this);

		items = new ArrayList<MoreItemHolder>();
		items.add(new MoreItemHolder(getView(), R.id.item_1, 0));
		items.add(new MoreItemHolder(getView(), R.id.item_2, 1));

		for (int i = 0; i < items.size(); i++) {
			MoreItemHolder helper = items.get(i);
			helper.setIconAndName(iconRes[i], titles[i]);
			helper.setListener(this);
		}

		headView.setOnClickListener(this);
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		nameView.setText(userInfo.getName());
		ImageLoader.getInstance().displayImage(userInfo.getIcon(), headView, R.drawable.ic_default_head);
		// The empty-string prefix turns the numeric id into the text of row 0.
		items.get(0).setInfo("" + userInfo.getId());
	}

	public void setTrackVisible(boolean is) {
		if (is) {
			// GONE removes the track row from layout instead of leaving a gap.
			items.get(1).getView().setVisibility(View.VISIBLE);
		} else {
			items.get(1).getView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == headView) {
			// Avatar clicks are ignored until a user with a non-empty icon URL has been set.
			if (userInfo == null || StringUtil.isEmpty(userInfo.getIcon())) {
				return;
			}

			ActivityNavigator.openImageList(context, userInfo.getIcon(), 0);
		}
	}

	@Override
	public void onClick(ViewHelper viewHelper, View view) {
		if (viewHelper instanceof MoreItemHolder) {
			switch (viewHelper.getIndex()) {
			// Only index 1 acts; a click on the id row falls to default. The value passed is the
			// login account, not the numeric id shown in row 0.
			case 1:
				if (userInfo != null) {
					ActivityNavigator.openMapMark(context, 2, userInfo.getLoginAccount());
				}
				break;
			default:
				break;
			}
		}
	}

}
