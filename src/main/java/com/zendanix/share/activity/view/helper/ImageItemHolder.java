/*
 * Binds a tile whose icon and name views are found through the parent id and index given to
 * ViewHelper, and makes the holder the click listener of its root view.
 */
package com.zendanix.share.activity.view.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.share.R;

/**
 * 首页模块
 * 
 */
public class ImageItemHolder extends ViewHelper {

	int id = R.layout.item_main_image;

	public ImageView iconView;
	public TextView nameView;

	public ImageItemHolder(View contentView, int parentId, int index) {
		super(contentView, parentId, index);
		bindViews();
	}

	private void bindViews() {
		nameView = findView(R.id.name);
		iconView = findView(R.id.icon);
		rootView.setOnClickListener(this);
	}

	/**
	 * Takes a drawable resource id rather than a URL, and only sets content without changing
	 * visibility.
	 */
	public void setIconAndName(int rid, String name) {
		iconView.setImageResource(rid);
		nameView.setText(name);
	}
}
