/*
 * Fills a list row with a title, an optional subhead and an optional icon; the icon starts hidden
 * and appears only after setIcon. The Activity constructor passes an id and index to ViewHelper
 * and makes this helper the root view's click listener. The Context constructor uses
 * list_item_share_check and registers no click listener.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;

public class CheckViewHelper extends ViewHelper {

	public TextView titleView;
	public TextView subheadView;
	public ImageView iconView;
	int id = R.layout.list_item_share_check;

	public CheckViewHelper(Activity activity, int id, int index) {
		super(activity, id, index);
		initViews();
		rootView.setOnClickListener(this);
	}

	public CheckViewHelper(Context context) {
		super(context, R.layout.list_item_share_check);
		initViews();
	}

	private void initViews() {
		titleView = findView(R.id.title);
		subheadView = findView(R.id.subhead);
		iconView = findView(R.id.icon);
		iconView.setVisibility(View.GONE);
	}

	public void setTitleAndSubhead(String title, String subhead) {
		titleView.setText(title);
		// An empty subhead removes its line with GONE, so the title is not followed by a blank
		// gap.
		if (StringUtil.isEmpty(subhead)) {
			subheadView.setVisibility(View.GONE);
		} else {
			subheadView.setText(subhead);
			subheadView.setVisibility(View.VISIBLE);
		}
	}

	public void setIcon(int rid) {
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(rid);
	}
}
