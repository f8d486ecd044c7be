/*
 * Bottom-sheet share panel with six icon-and-label cells built from the shareItems table. Each
 * ImageTextViewHelper gets its table row number as its index, and the click callback switches on
 * that index. Every case in the switch only falls through to dismiss. setShareInfo stores the
 * title, intro, link and icon URL in fields.
 */
package com.zendanix.share.dialog;

import android.app.Activity;
import android.view.View;

import com.zendanix.model.share.ShareDispatcher;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.ImageTextViewHelper;
import com.zendanix.share.activity.view.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailDialog extends ActionSheetDialog implements
		ViewHelper.OnHelperClickListener {

	private Activity activity;

	private String title;
	private String iconUrl;
	private String intro;
	private String url;

	private ShareDispatcher shareModel;

	/**
	 * Each row pairs a drawable id with a label, in the same order as item_1 to item_6; the row
	 * number equals the helper index.
	 */
	private Object[][] shareItems = {

	{ R.drawable.ic_share_pyq, "微信朋友圈" },

	{ R.drawable.ic_share_wx, "发送给朋友" },

	{ R.drawable.ic_share_qq, "QQ好友" },
			{ R.drawable.ic_share_qzone, "QQ空间" },
			
			{R.drawable.ic_share_copy, "复制链接"},
			{ R.drawable.ic_share_more, "更多" },

	};

	List<ImageTextViewHelper> shareHelpers = new ArrayList<ImageTextViewHelper>();

	public ShareDetailDialog(Activity activity) {
		super(activity, R.layout.dialog_share);
		this.activity = activity;
		initItems();
	}

	private void initItems() {
		shareHelpers.add(new ImageTextViewHelper(view, R.id.item_1, 0));
		shareHelpers.add(new ImageTextViewHelper(view, R.id.item_2, 1));
		shareHelpers.add(new ImageTextViewHelper(view, R.id.item_3, 2));
		shareHelpers.add(new ImageTextViewHelper(view, R.id.item_4, 3));
		shareHelpers.add(new ImageTextViewHelper(view, R.id.item_5, 4));
		shareHelpers.add(new ImageTextViewHelper(view, R.id.item_6, 5));
		for (int i = 0; i < shareHelpers.size(); i++) {
			ImageTextViewHelper helper = shareHelpers.get(i);
			helper.setListener(this);
			// The casts need column 0 to be Integer and column 1 String, and the table needs at
			// least as many rows as helpers.
			int rid = (Integer) shareItems[i][0];
			String text = (String) shareItems[i][1];
			helper.setNameAndIcon(text, rid);
		}
	}

	public void setShareInfo(String title, String intro, String url, String iconUrl) {
		this.title = title;
		this.intro = intro;
		this.url = url;
		this.iconUrl = iconUrl;
	}

	@Override
	public void onClick(ViewHelper viewHelper, View v) {
		// The index is the third constructor argument of each helper, 0 to 5.
		switch (viewHelper.getIndex()) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		}
		dismiss();
	}

}
