/*
 * Drives a navigation drawer: a header with the user's name and avatar plus two menu rows. Row
 * clicks start the profile-editing or settings activity and then close the drawer after 1200 ms.
 * An avatar click opens the picture in the image viewer. setUserInfo accepts null and then shows a
 * placeholder.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;
import com.zendanix.share.activity.SettingActivity;
import com.zendanix.share.activity.UserInfoActivity;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class DrawerViewHelper extends ViewHelper implements ViewHelper.OnHelperClickListener {

	public ImageView headView;
	public TextView nameView;

	private List<MoreItemHolder> items;

	/**
	 * Titles and icons are paired by position with items, so entry i labels the row built with
	 * index i.
	 */
	private static final String[] drawerTitles = { "修改资料", "设置" };

	private static final int[] drawerIcons = { R.drawable.ic_more_data, R.drawable.ic_more_set };
	private UserInfo userInfo;

	int layoutRes = R.layout.layout_drawer;

	private DrawerLayout drawerLayout;

	public DrawerViewHelper(Activity activity, int id, DrawerLayout drawerLayout) {
		super(activity, id, 0);
		this.drawerLayout = drawerLayout;
		nameView = findView(R.id.name);
		headView = findView(R.id.head_image);
		rootView.setOnClickListener(this);

		items = new ArrayList<MoreItemHolder>();
		items.add(new MoreItemHolder(getView(), R.id.item_1, 0));
		items.add(new MoreItemHolder(getView(), R.id.item_2, 1));

		for (int i = 0; i < items.size(); i++) {
			MoreItemHolder helper = items.get(i);
			helper.setIconAndName(drawerIcons[i], drawerTitles[i]);
			helper.setListener(this);
		}

		headView.setOnClickListener(this);
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		if (userInfo != null) {
			nameView.setText(userInfo.getName());
			ImageLoader.getInstance().displayImage(userInfo.getIcon(), headView, R.drawable.ic_default_head);
		} else {
			nameView.setText("--");
			headView.setImageResource(R.drawable.ic_default_head);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == headView) {
			// With no user or an empty icon URL there is nothing to show, so the click is ignored.
			if (userInfo == null || StringUtil.isEmpty(userInfo.getIcon())) {
				return;
			}

			ActivityNavigator.openImageList(context, userInfo.getIcon(), 0);
		}
	}

	@Override
	public void onClick(ViewHelper viewHelper, View view) {
		if (viewHelper instanceof MoreItemHolder) {
			// getIndex returns the value given to MoreItemHolder in the constructor, so item_1
			// maps to 0 and item_2 to 1.
			switch (viewHelper.getIndex()) {
			case 0:
				ActivityNavigator.startActivity(context, UserInfoActivity.class);
				break;
			case 1:
				ActivityNavigator.startActivity(context, SettingActivity.class);
				break;
			default:
				break;
			}
		}
		// 延迟关闭
		if (drawerLayout != null) {
			// handler is declared at the end of the class but, as a field initializer, is created
			// before the constructor body runs.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					drawerLayout.closeDrawers();
				}
			}, 1200);
		}
	}

	// 延迟关闭
	Handler handler = new Handler();

}
