/*
 * Renders one comment as a single text line with clickable user names, and reacts to taps on the
 * rest of the line. setComment must run first: it stores the CommentInfo that onClick later reads,
 * and builds either a "name: text" or a "name回复target: text" string with UserNameSpan ranges over
 * the names. A tap outside the names does one of three things: it sends the user to login, offers
 * to delete the viewer's own comment through ServerApi, or passes a reply request to the
 * ViewHelperListener. That listener comes from setOnCommentListener and must be set before either
 * of the last two branches runs.
 */
package com.zendanix.share.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.app.dialog.CustomDialog;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.LoginActivity;
import com.zendanix.share.activity.view.helper.listener.ViewHelperListener;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.CommentInfo;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.RemindDialog;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.user.UserSession;

/**
 * 评论视图
 */
public class CommentTextView extends TextView implements View.OnClickListener {

	private CommentInfo comment;
	private ViewHelperListener commentListener;
	/**
	 * One RemindDialog per view; each tap on the viewer's own comment replaces its click listener
	 * before showing it.
	 */
	private RemindDialog confirmDialog;

	public CommentTextView(Context context) {
		super(context);
		init();
	}

	public CommentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		int verPadding = DisplayUtil.dpToPx(getContext(), 2);
		setPadding(0, verPadding, 0, verPadding);
		setTextSize(16);
		setTextColor(getResources().getColor(R.color.text_black));

		confirmDialog = new RemindDialog(getContext());
		confirmDialog.setContent("确定删除评论信息");

		setOnClickListener(this);
	}

	/**
	 * True only when a session is logged in and its account equals the given one; a null argument
	 * counts as not equal.
	 */
	public boolean isLoginUser(String account) {
		if (UserSession.getInstance(getContext()).isLoggedIn()
				&& UserSession.getInstance(getContext()).getAccount()
						.equals(account)) {
			return true;
		} else {
			return false;
		}
	}

	public void setComment(CommentInfo commentInfo) {
		this.comment = commentInfo;
		UserInfo userinfo = commentInfo.getUserInfo();
		UserInfo toUserinfo = commentInfo.getToUserInfo();

		// Comments with no target and replies addressed to the viewer both use the short form, so
		// the viewer never sees their own name as the reply target.
		if (toUserinfo == null || isLoginUser(toUserinfo.getLoginAccount())) {
			int nameLength = userinfo.getName().length();
			String content = userinfo.getName() + ": "
					+ commentInfo.getComment();
			SpannableString spannableInfo = new SpannableString(content);
			spannableInfo
					.setSpan(new UserNameSpan(userinfo), 0, nameLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is what routes touches to the ClickableSpans; without it the
			// names would not react to taps.
			setMovementMethod(LinkMovementMethod.getInstance());
			setText(spannableInfo);
		} else {
			int nameLength = userinfo.getName().length();
			int toNameLength = toUserinfo.getName().length();
			String content = userinfo.getName() + "回复"
					+ toUserinfo.getName() + ": " + commentInfo.getComment();
			SpannableString spannableInfo = new SpannableString(content);
			spannableInfo
					.setSpan(new UserNameSpan(userinfo), 0, nameLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The second span starts after the first name and the two-character "回复". Example:
			// "Ann" replying to "Bo" gives "Ann回复Bo: ...", with spans 0..3 and 5..7.
			spannableInfo.setSpan(new UserNameSpan(toUserinfo), nameLength
					+ "回复".length(), nameLength + "回复".length()
					+ toNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setMovementMethod(LinkMovementMethod.getInstance());
			setText(spannableInfo);
		}
	}

	@Override
	public void onClick(View v) {
		final UserInfo userinfo = comment.getUserInfo();
		if (!UserSession.getInstance(getContext()).isLoggedIn()) {
			ActivityNavigator.startActivity(getContext(), LoginActivity.class);
			ToastUtils.showShort(getContext(), "请先登录");
		} else if (isLoginUser(userinfo.getLoginAccount())) {
			confirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

				@Override
				public void onClick(Dialog dialog, int which) {
					// Only value 1 sends the delete request; any other value sends nothing.
					if (which == 1) {
						ServerApi.deleteComment(getContext(),
								comment.getId(), new HttpCallback() {

									@Override
									public void onSuccess(Object obj) {
										handleResult((ApiResult) obj);
									}

									public void handleResult(ApiResult s) {
										// The listener receives the same CommentInfo so it can
										// remove that item; the content of the ApiResult is not
										// checked.
										commentListener.onCommentDeleted(comment);
									}

									@Override
									public void onFailure(int status,
											String errorMsg) {
										ToastUtils
												.showShort(getContext(), errorMsg);
									}
								});
					}
				}
			});
			confirmDialog.show();
		} else {
			Logger.verbose("getSaidId " + comment.toString());
			// Tapping someone else's comment hands the said id and the author's name and account
			// to the listener.
			commentListener.onPageEvent(comment.getSaidId(),
					userinfo.getName(), userinfo.getLoginAccount());
		}
	}

	public void setOnCommentListener(ViewHelperListener commentListener) {
		this.commentListener = commentListener;
	}

	private class UserNameSpan extends ClickableSpan {

		private UserInfo userInfo;

		public UserNameSpan(UserInfo userInfo) {
			this.userInfo = userInfo;
		}

		@Override
		public void onClick(View widget) {
			Logger.verbose(userInfo + "");
			if (userInfo != null) {
				ActivityNavigator.openFriendInfo(getContext(),
						userInfo.getLoginAccount());
			}
		}

		/**
		 * The base method is not called, so the names get the blue color without the default link
		 * underline.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			// 设置链接颜色
			ds.setColor(getResources().getColor(R.color.text_blue));
		}
	}
}
