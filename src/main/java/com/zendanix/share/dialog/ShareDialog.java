/*
 * Bottom-sheet share panel that forwards taps to ShareManager. The six cells are built from
 * shareItems. Then the sixth cell is hidden and the fifth takes the sixth row's icon and label,
 * leaving five visible cells. setShareContent hands the title and icon to ShareManager. Each tap
 * maps the cell index to a ShareManager type, and every tap dismisses.
 */
package com.zendanix.share.dialog;

import android.app.Activity;
import android.view.View;

import com.zendanix.model.share.ShareManager;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.ImageTextViewHelper;
import com.zendanix.share.activity.view.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends ActionSheetDialog implements
		ViewHelper.OnHelperClickListener {

	private Activity activity;

	private String title;
	private String iconUrl;
	private String intro;
	private String url;

	private ShareManager shareModel;

	/**
	 * Each row pairs a drawable id with a label, in the order of item_1 to item_6; the row number
	 * equals the helper index.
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

	public ShareDialog(Activity activity) {
		super(activity, R.layout.dialog_share);
		this.activity = activity;
		shareModel = ShareManager.getShareManager(activity);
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
			// The casts need column 0 to be Integer and column 1 String.
			int rid = (Integer) shareItems[i][0];
			String text = (String) shareItems[i][1];
			helper.setNameAndIcon(text, rid);
		}
		// INVISIBLE hides the sixth cell but keeps its space. The fifth cell keeps index 4, so a
		// tap on the relabelled cell shares through TYPE_SYSTEM.
		shareHelpers.get(5).getView().setVisibility(View.INVISIBLE);
		int rid = (Integer) shareItems[5][0];
		String text = (String) shareItems[5][1];
		shareHelpers.get(4).setNameAndIcon(text, rid);
	}

	public void setShareContent(String title, String iconUrl) {
		this.title = title;
		this.iconUrl = iconUrl;
		// Fetches the manager again, as the constructor does, before passing the content.
		shareModel = ShareManager.getShareManager(activity);
		shareModel.setShareContent(title, iconUrl);
	}

	@Override
	public void onClick(ViewHelper viewHelper, View v) {
		// Index 5 has no case because its cell is hidden; it would only dismiss.
		switch (viewHelper.getIndex()) {
		case 0:
			shareModel.shareTo(ShareManager.TYPE_WECHAT_MOMENTS);
			break;
		case 1:
			shareModel.shareTo(ShareManager.TYPE_WECHAT);
			break;
		case 2:
			shareModel.shareTo(ShareManager.TYPE_QQ);
			break;
		case 3:
			shareModel.shareTo(ShareManager.TYPE_QZONE);
			break;
		case 4:
			shareModel.shareTo(ShareManager.TYPE_SYSTEM);
			break;
		}
		dismiss();
	}

}
