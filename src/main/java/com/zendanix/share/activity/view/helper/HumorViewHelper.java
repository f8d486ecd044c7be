/*
 * Shows a HumorInfo's title and content in a list_item_humor row. The whole row is clickable, but
 * onClick only defers to ViewHelper.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanix.share.R;
import com.zendanix.share.humor.HumorInfo;

public class HumorViewHelper extends ViewHelper {

	public TextView titleView;
	public TextView contentView;
	private HumorInfo humorInfo;

	public HumorViewHelper(Context context) {
		super(context, R.layout.list_item_humor);
		titleView = findView(R.id.title);
		contentView = findView(R.id.content);

		rootView.setOnClickListener(this);
	}

	public void setHumorInfo(HumorInfo humorInfo) {
		this.humorInfo = humorInfo;
		titleView.setText(humorInfo.getTitle());
		contentView.setText(humorInfo.getContent());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

}
