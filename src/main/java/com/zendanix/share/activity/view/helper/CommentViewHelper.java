/*
 * Holds one comment row built from list_item_comment and hands both the CommentInfo and the
 * listener straight to its CommentTextView, which does the rendering and event handling.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;

import com.zendanix.share.R;
import com.zendanix.share.activity.view.CommentTextView;
import com.zendanix.share.activity.view.helper.listener.ViewHelperListener;
import com.zendanix.share.api.model.CommentInfo;

public class CommentViewHelper extends ViewHelper {

	public CommentTextView commentView;
	CommentInfo commentInfo;

	public CommentViewHelper(Context context) {
		super(context, R.layout.list_item_comment);
		commentView = findView(R.id.comment);
	}

	public void setCommentInfo(CommentInfo commentInfo) {
		this.commentInfo = commentInfo;
		commentView.setComment(commentInfo);
	}

	/**
	 * The listener goes to the CommentTextView, not to this helper.
	 */
	public void setOnCommentListener(ViewHelperListener onRunCircleListener) {
		commentView.setOnCommentListener(onRunCircleListener);
	}
	
}
