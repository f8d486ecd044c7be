/*
 * Binds one statistic tile, found by ViewHelper from a parent id and index, with an icon, a value
 * and a name. bindIconValueName sets all three, and setData later replaces only the value text.
 */
package com.zendanix.share.activity.view.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.share.R;

public class RunModuleHolder extends ViewHelper {

	int layoutId = R.layout.item_run_module;

	public ImageView iconView;
	public TextView nameView;
	public TextView valueView; // 数值

	public RunModuleHolder(View contentView, int parentId, int index) {
		super(contentView, parentId, index);
		iconView = findView(R.id.icon);
		nameView = findView(R.id.name);
		valueView = findView(R.id.value);

	}

	public void bindIconValueName(int iconId, String value, String name) {
		iconView.setImageResource(iconId);
		valueView.setText(value);
		nameView.setText(name);
	}

	public void setData(String value) {
		valueView.setText(value);
	}
}
