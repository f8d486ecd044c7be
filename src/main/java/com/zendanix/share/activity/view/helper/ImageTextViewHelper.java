/*
 * Wraps an icon-and-label item that already exists inside contentView, located through parentId
 * and index, and makes the item's root clickable. Callers set the label and a drawable icon
 * together, or the icon alone.
 */
package com.zendanix.share.activity.view.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;

public class ImageTextViewHelper extends ViewHelper {

	public TextView nameView;
	public ImageView iconView;
	int layoutRes = R.layout.item_image_text;

	public ImageTextViewHelper(View contentView, int parentId, int index) {
		super(contentView, parentId, index);
		nameView = findView(R.id.name);
		iconView = findView(R.id.icon);
		rootView.setOnClickListener(this);
	}

	public void setNameAndIcon(String name, int rid) {
		nameView.setText(name);
		iconView.setImageResource(rid);
	}

	public void setIcon(int rid) {
		iconView.setImageResource(rid);
	}

	public void setNameAndUrl(String name, String url) {
		nameView.setText(name);
		if (!StringUtil.isEmpty(url)) {
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

}
