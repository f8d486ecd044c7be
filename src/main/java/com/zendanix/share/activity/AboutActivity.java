/*
 * Shows the app's version name and two contact rows, QQ at index 0 and email at index 1. The row
 * text comes from the contact info held in the user session when one is stored. Each row is a
 * MoreItemHolder filled from the same index in three parallel arrays. A long press on the logo
 * image toggles the location mode kept by PreferenceStore.
 */
package com.zendanix.share.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.util.AppUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.MoreItemHolder;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.api.model.ContactInfo;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.navigation.PreferenceStore;
import com.zendanix.share.user.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们 界面
 */
public class AboutActivity extends BaseActivity {
	/**
	 * Icons, labels and infos are parallel arrays read at the same index as items, so each one
	 * needs at least as many entries as items has rows.
	 */
	private static final int[] icons = {
			R.drawable.ic_more_qq, R.drawable.ic_more_email };
	private static final String[] labels = { "客服QQ","电子邮件" };
	private static final String[] infos = { "","" };

	private TextView versionView;
	private ImageView logoImage;

	private List<MoreItemHolder> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		setTitle("关于我们");

		initViews();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void initViews() {

		versionView = getChildView(R.id.version);
		versionView.setText("当前版本" + AppUtils.getVersionName(this));

		// Holders are added in index order 0 then 1, and both the loop below and the contact
		// lookup rely on that order.
		items = new ArrayList<MoreItemHolder>();
		items.add(new MoreItemHolder(this, R.id.item_1, 0));
		items.add(new MoreItemHolder(this, R.id.item_2, 1));

		for (int i = 0; i < items.size(); i++) {
			MoreItemHolder helper = items.get(i);
			helper.setIconNameInfo(icons[i], labels[i], infos[i]);
			helper.setListener(this);
			helper.moreView.setVisibility(View.GONE);
		}
		// With no stored contact info, the rows keep the text they were given from infos.
		ContactInfo initInfo = UserSession.getInstance(this).getContactInfo();
		if (initInfo != null) {
			items.get(0).setInfo(initInfo.getQq());
			items.get(1).setInfo(initInfo.getEmail());
		}
		logoImage = getChildView(R.id.image);
		logoImage.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				PreferenceStore.toggleLocationMode(AboutActivity.this);
				// Returning false leaves the long press unconsumed, so the view's default
				// long-click handling still runs.
				return false;
			}
		});
	}

	@Override
	public void onClick(ViewHelper viewHelper, View view) {
		super.onClick(viewHelper, view);
		if (viewHelper instanceof MoreItemHolder) {
			switch (viewHelper.getIndex()) {
			default:
				break;
			}
		}
	}

}
