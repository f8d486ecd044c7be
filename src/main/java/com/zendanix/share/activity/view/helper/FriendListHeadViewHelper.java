/*
 * Header row above the friend list that shows a count badge and opens FriendCheckListActivity when
 * tapped; the constructor starts the count at 0, which hides the badge.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanix.share.R;
import com.zendanix.share.activity.FriendCheckListActivity;
import com.zendanix.share.navigation.ActivityNavigator;

public class FriendListHeadViewHelper extends ViewHelper {

	public TextView numberView;

	public FriendListHeadViewHelper(Context context) {
		super(context, R.layout.layout_friend_list_head);
		numberView = findView(R.id.number);
		rootView.setOnClickListener(this);
		setNumber(0);
	}

	public void setNumber(int number) {
		// Zero or negative hides the badge; the text is still updated, so it is current when the
		// badge is shown again.
		if (number <= 0) {
			numberView.setVisibility(View.GONE);
		} else {
			numberView.setVisibility(View.VISIBLE);
		}
		numberView.setText("" + number);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		ActivityNavigator.startActivity(context, FriendCheckListActivity.class);

	}

}
