/*
 * Settings screen with four rows and a logout button that is shown only while a user is logged in.
 * initViews binds the rows to item_1 through item_4, names them by index from itemTitles and hides
 * the last two, so only the update-check and about rows can be reached. Row clicks arrive through
 * onClick(ViewHelper, View) and are dispatched by row index.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.dialog.UpdateDialog;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

	private static final String[] itemTitles = new String[] {
			"检查更新",
			"关于我们",
			"帐号与安全",
			"帮助"
	};

	private List<MoreItemHolder> items;
	private TextView exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitle("设置");
		initViews();
		updateExitButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		exitButton = getChildView(R.id.exit);
		exitButton.setOnClickListener(this);

		items = new ArrayList<MoreItemHolder>();
		items.add(new MoreItemHolder(this, R.id.item_1, 0));
		items.add(new MoreItemHolder(this, R.id.item_2, 1));
		items.add(new MoreItemHolder(this, R.id.item_3, 2));
		items.add(new MoreItemHolder(this, R.id.item_4, 3));

		// 设置名称以及点击回调监听
		for (int i = 0; i < items.size(); i++) {
			MoreItemHolder helper = items.get(i);
			helper.setNameOnly(itemTitles[i]);
			helper.setListener(this);
		}
		// Rows 2 and 3 are built and wired but kept GONE, so their switch cases run only if these
		// two lines change.
		items.get(2).getView().setVisibility(View.GONE);
		items.get(3).getView().setVisibility(View.GONE);
	}

	private void updateExitButton() {
		// Visibility is set once in onCreate from the session. After logout, onClick hides the
		// button itself instead of reading the session again.
		if (UserSession.getInstance(this).isLoggedIn()) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view == exitButton) {
			UserSession.getInstance(this).logout(this);
			exitButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Created on the first tap of the update row and reused for every later version check.
	 */
	UpdateDialog updateDialog;
	@Override
	public void onClick(ViewHelper viewHelper, View view) {
		super.onClick(viewHelper, view);
		if (viewHelper instanceof MoreItemHolder) {
			switch (viewHelper.getIndex()) {
			case 0:
				if (updateDialog == null) {
					updateDialog = new UpdateDialog(this, true);
				}
				updateDialog.checkVersion();
				break;

			case 1:
				ActivityNavigator.startActivity(this, AboutActivity.class);
				break;
			case 2:
				ActivityNavigator.startActivity(this, AboutActivity.class);
				break;
			case 3:
				ActivityNavigator.startActivity(this, AboutActivity.class);
				break;
			}
		}
	}

}
