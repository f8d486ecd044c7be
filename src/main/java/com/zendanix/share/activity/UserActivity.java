/*
 * Profile tab screen with a header image and a list of entry rows whose clicks are dispatched by
 * row index. initViews creates the rows list and gives each entry the icon and title at its index.
 * A click on the row with index 1 opens FriendActivity.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {

	private static final int[] iconIds = {
	};

	private static final String[] itemTitles = new String[] {
			"定时闹钟",
			"朋友轨迹",
			"游戏商店",
			"日报",
			"设置"
	};

	private List<MoreItemHolder> items;

	private ImageView headImage;
	private TextView userNameText, coinText, levelText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_user);
		setTitle("我的");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		// 头像
		headImage = getChildView(R.id.head_image);

		items = new ArrayList<MoreItemHolder>();

		// 设置名称、图标、以及点击回调监听
		for (int i = 0; i < items.size(); i++) {
			MoreItemHolder helper = items.get(i);
			helper.setIconAndName(iconIds[i], itemTitles[i]);
			helper.setListener(this);
		}
	}

	@Override
	public void onClick(ViewHelper viewHelper, View view) {
		super.onClick(viewHelper, view);
		if (viewHelper instanceof MoreItemHolder) {
			switch (viewHelper.getIndex()) {
			// Only index 1 has a target; clicks on any other row fall through the switch with no
			// effect.
			case 1:
				 ActivityNavigator.startActivity(this, FriendActivity.class);
				break;

			}
		}
	}
}
