/*
 * Binds each CommentInfo to a CommentViewHelper row, reusing the helper stored in a recycled
 * view's tag, so only new rows build one.
 */
package com.zendanix.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.share.activity.view.helper.CommentViewHelper;
import com.zendanix.share.activity.view.helper.listener.ViewHelperListener;
import com.zendanix.share.api.model.CommentInfo;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends BaseDataAdapter<CommentInfo> {

	private ViewHelperListener commentListener;

	public CommentListAdapter(Context context, List<CommentInfo> datas,
			ViewHelperListener onCommentListener) {
		super(context, datas);

		commentListener = onCommentListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentInfo commentInfo = dataList.get(position);
		CommentViewHelper helper;
		if (convertView == null) {

			helper = new CommentViewHelper(context);
			// The listener is set only when a helper is created and recycled rows keep it, which
			// works because every row shares the same commentListener.
			helper.setOnCommentListener(commentListener);
			convertView = helper.getView();
			convertView.setTag(helper);
		} else {
			helper = (CommentViewHelper) convertView.getTag();
		}
		
		helper.setCommentInfo(commentInfo);

		return convertView;
	}

}
