/*
 * Binds a list row that has an icon, a name, an optional info line and a trailing more arrow,
 * built either from an Activity or from an existing view. The info line starts hidden, and only
 * setInfo or setIconNameInfo make it visible again. setNameOnly hides the icon instead.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.share.R;

public class MoreItemHolder extends ViewHelper {

	int id = R.layout.item_more_module;

	public ImageView iconView;
	public TextView nameView;
	public TextView infoView;
	public ImageView moreView;

	public MoreItemHolder(Activity activity, int parentId, int index) {
		super(activity, parentId, index);
		bindViews();
	}

	public MoreItemHolder(View contentView, int parentId, int index) {
		super(contentView, parentId, index);
		bindViews();
	}

	private void bindViews() {
		nameView = findView(R.id.name);
		iconView = findView(R.id.icon);
		moreView = findView(R.id.more);
		infoView = findView(R.id.info);
		// Hidden on every construction, so rows with no info collapse that space until a setter
		// shows it.
		infoView.setVisibility(View.GONE);
		rootView.setOnClickListener(this);
	}

	public void setIconAndName(int rid, String name) {
		iconView.setImageResource(rid);
		nameView.setText(name);
	}

	public void setNameOnly(String name) {
		// The icon stays GONE afterwards, because setIconAndName never makes it visible again.
		iconView.setVisibility(View.GONE);
		nameView.setText(name);
	}

	public void setIconNameInfo(int rid, String name, String info) {
		infoView.setVisibility(View.VISIBLE);
		iconView.setImageResource(rid);
		nameView.setText(name);
		infoView.setText(info);
	}

	public void setInfo(String info) {
		infoView.setVisibility(View.VISIBLE);
		infoView.setText(info);
	}

	/**
	 * Reads whatever text the info view holds, even while it is hidden.
	 */
	public String getInfo() {
		return infoView.getText().toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
