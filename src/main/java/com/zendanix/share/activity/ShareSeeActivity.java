/*
 * Lets the user pick who can see a share, out of three visibility levels, and returns that choice
 * to the caller. The current choice arrives as the EXTRA_SEE_POSITION int and is marked with the
 * red radio icon. Tapping any row finishes the screen with RESULT_OK and puts that row's index
 * under the same extra key.
 */
package com.zendanix.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.CheckViewHelper;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareSeeActivity extends BaseActivity {

	public static final String EXTRA_SEE_POSITION	= "see_position";

	private static final int[] iconIds = new int[] {
		R.drawable.ic_more_qq,
		R.drawable.ic_more_email
	};

	/**
	 * These two public arrays are indexed in parallel with the rows, so index 1 gives the
	 * friends-only title and its matching description.
	 */
	public static final String[] visibilityTitles = new String[] {
	    "公开",
	    "朋友可见",
	    "私密"
	};

	public static final String[] visibilityDescriptions = new String[] {
	    "所有人可见",
	    "仅朋友可见",
	    "仅自己可见"
	};

	private List<CheckViewHelper> items;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_see);
		setTitle("谁可以看");
		initItems();
		initSelection();
	}

	private void initItems() {
		items = new ArrayList<CheckViewHelper>();
		items.add(new CheckViewHelper(this, R.id.item_1, 0));
		items.add(new CheckViewHelper(this, R.id.item_2, 1));
		items.add(new CheckViewHelper(this, R.id.item_3, 2));

		for (int i = 0; i < items.size(); i++) {
			CheckViewHelper helper = items.get(i);
			helper.setTitleAndSubhead(visibilityTitles[i], visibilityDescriptions[i]);
			helper.setListener(this);
		}
	}

	private void initSelection() {
		// Defaults to 0 (public) when the extra is absent. The value is used directly as a list
		// index, so it must be between 0 and 2.
		position = getIntent().getIntExtra(EXTRA_SEE_POSITION, 0);
		items.get(position).setIcon(R.drawable.radio_red_on);
	}

	@Override
	public void onClick(ViewHelper viewHelper, View view) {
		super.onClick(viewHelper, view);
		if (viewHelper instanceof CheckViewHelper) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_SEE_POSITION, viewHelper.getIndex());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
