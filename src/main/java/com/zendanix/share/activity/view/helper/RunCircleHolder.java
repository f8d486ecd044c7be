/*
 * Renders one post in a feed: avatar and name, relative time, location, text, images, likes, up to
 * six comments, and either an owner-only delete button or an add-friend button. bindData or
 * bindDataWithLock must run before any click, because onClick and the network callbacks read the
 * stored RunCircleInfo. Liking, deleting and removing a comment change that shared RunCircleInfo
 * in place and then call the OnRunCircleListener, which onClick and the callbacks use without a
 * null check. Comment views send their events back through this holder as their
 * ViewHelperListener, and it forwards them outward.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.app.dialog.CustomDialog;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.DateUtils;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.CommentTextView;
import com.zendanix.share.activity.view.MoreImageView;
import com.zendanix.share.activity.view.MoreLikeView;
import com.zendanix.share.activity.view.helper.listener.ViewHelperListener;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.CommentInfo;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.api.model.ThumbUpInfo;
import com.zendanix.share.dialog.FriendRequestDialog;
import com.zendanix.share.dialog.RemindDialog;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class RunCircleHolder extends ViewHelper implements ViewHelperListener {

	public ImageView headImage;
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
	public TextView openView;
	public TextView locationView;
	public ImageView likeView;
	public ImageView commentView;
	public ImageView deleteView;
	public ImageView addView;

	public MoreImageView moreImageView;
	public MoreLikeView moreLikeView;
	public View lineView;

	public TextView moreCommentView;
	public View commentLayout;
	/**
	 * Six fixed slots, filled in order by bindDataWithLock; their count caps how many comments a
	 * post shows.
	 */
	public List<CommentTextView> commentViews;

	private RunCircleInfo runCircleInfo;
	private OnRunCircleListener listener;

	private Activity activity;

	/**
	 * Nothing in this class assigns it after construction, so text longer than maxLines is
	 * collapsed on every bind.
	 */
	private boolean isOpen = false;
	/**
	 * Line limit for post text; for example, 9 lines are cut to 6 and the 全文 label is shown.
	 */
	int maxLines = 6;

	private FriendRequestDialog friendRequestDialog;
	private RemindDialog confirmDialog;

	public RunCircleHolder(Activity activity) {
		super(activity, R.layout.list_item_run_circle);
		this.activity = activity;
		headImage = findView(R.id.head_image);
		nameView = findView(R.id.name);
		timeView = findView(R.id.time);
		contentView = findView(R.id.content);
		openView = findView(R.id.open);
		locationView = findView(R.id.location);
		likeView = findView(R.id.like);
		commentView = findView(R.id.comment);
		deleteView = findView(R.id.delete);
		addView = findView(R.id.add);

		moreImageView = findView(R.id.more_image);
		moreLikeView = findView(R.id.more_like);
		lineView = findView(R.id.line);

		moreCommentView = findView(R.id.more_comment);
		commentLayout = findView(R.id.comment_layout);
		commentViews = new ArrayList<CommentTextView>();
		commentViews.add(findView(R.id.comment_1));
		commentViews.add(findView(R.id.comment_2));
		commentViews.add(findView(R.id.comment_3));
		commentViews.add(findView(R.id.comment_4));
		commentViews.add(findView(R.id.comment_5));
		commentViews.add(findView(R.id.comment_6));
		// Every slot reports page and delete events back to this holder.
		for (CommentTextView commentTextView : commentViews) {
			commentTextView.setOnCommentListener(this);
		}

		rootView.setOnClickListener(this);
		headImage.setOnClickListener(this);
		nameView.setOnClickListener(this);
		likeView.setOnClickListener(this);
		commentView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		addView.setOnClickListener(this);

		// Both dialogs are created once per holder and reused on every click.
		friendRequestDialog = new FriendRequestDialog(context);
		confirmDialog = new RemindDialog(context);
	}

	public void bindData(RunCircleInfo runCircleInfo) {
		bindDataWithLock(runCircleInfo, false);
	}

	/**
	 * lockImage true skips loading the avatar URL and shows the default head; it is also passed to
	 * the image grid and the like row. The root is hidden first and shown only at the end. Every
	 * optional section is reset to GONE before anything else, because a reused holder would
	 * otherwise keep the previous post's views.
	 */
	public void bindDataWithLock(RunCircleInfo runCircleInfo, boolean lockImage) {
		rootView.setVisibility(View.GONE);
		this.runCircleInfo = runCircleInfo;

		contentView.setVisibility(View.GONE);
		openView.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		moreImageView.setVisibility(View.GONE);
		moreLikeView.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);

		if (!lockImage) {
			ImageLoader.getInstance().displayImage(runCircleInfo.getHeadImage(),
					headImage, R.drawable.ic_default_head);
		} else {
			headImage.setImageResource(R.drawable.ic_default_head);
		}

		// 姓名
		if (StringUtil.isEmpty(runCircleInfo.getName())) {
			// Falls back to the login account when the display name is null or empty.
			nameView.setText(runCircleInfo.getLoginAccount());
		} else {
			nameView.setText(runCircleInfo.getName());
		}

		// 性别判断
		if (runCircleInfo.getSex() == 2) {
			// Sex value 2 gets base_color, and any other value gets blue.
			nameView.setTextColor(context.getResources().getColor(
					R.color.base_color));
		} else {
			// 蓝色
			nameView.setTextColor(context.getResources().getColor(
					R.color.text_blue));
		}

		// 时间
		if (StringUtil.isEmpty(runCircleInfo.getAddTime())) {
			timeView.setText("");
		} else {
			// Parsed with dateTimePattern into a timestamp, which DateUtils.getRelativeTime turns
			// into display text.
			long time = DateUtils.parseTimeStamp(runCircleInfo.getAddTime(),
					DateUtils.dateTimePattern);
			Logger.verbose("time " + time);
			timeView.setText(DateUtils.getRelativeTime(time));
		}

		if (StringUtil.isEmpty(runCircleInfo.getPoiTitle())) {
			locationView.setText("");
		} else {
			locationView.setText(runCircleInfo.getPoiTitle());
		}

		// With a null list, nothing is set on the image grid here.
		if (runCircleInfo.getImageList() != null) {
			List<String> imageList = runCircleInfo.getImageList();
			moreImageView.setImages(imageList, lockImage);
		}

		// Both are hidden first so that exactly one of delete or add-friend ends up visible.
		deleteView.setVisibility(View.GONE);
		addView.setVisibility(View.GONE);
		if (isOwner(runCircleInfo.getLoginAccount())) {
			deleteView.setVisibility(View.VISIBLE);
		} else {
			addView.setVisibility(View.VISIBLE);
		}

		if (!StringUtil.isEmpty(runCircleInfo.getInfo())) {
			contentView.setText(runCircleInfo.getInfo());
			contentView.setVisibility(View.VISIBLE);

			Logger.verbose("infoView.getLineCount() "
					+ contentView.getLineCount());
			// Text over maxLines, for example 9 lines, is cut to 6 lines and the 全文 label is
			// shown.
			if (contentView.getLineCount() > maxLines && !isOpen) {
				openView.setVisibility(View.VISIBLE);
				contentView.setLines(maxLines);
				openView.setText("全文");
			}
		}

		// Set by likes or comments, so the divider appears only when one of them is visible.
		boolean ishasLine = false;

		if (runCircleInfo.getLikeList() != null
				&& runCircleInfo.getLikeList().size() > 0) {
			moreLikeView.setLikes(runCircleInfo.getLikeNumber(),
					runCircleInfo.getLikeList(), lockImage);
			moreLikeView.setVisibility(View.VISIBLE);
			ishasLine = true;
		}

		// 1 shows the solid heart; any other value, such as the 2 written after an unlike, shows
		// the outline.
		if (runCircleInfo.getLikeState() == 1) {
			likeView.setImageResource(R.drawable.ic_like_solid);
		} else {
			likeView.setImageResource(R.drawable.ic_like);
		}

		if (runCircleInfo.getCommentList() != null
				&& runCircleInfo.getCommentList().size() > 0) {
			moreCommentView.setVisibility(View.GONE);
			// The show-all label appears only when the server count is positive.
			if (runCircleInfo.getCommentNumber() > 0) {
				moreCommentView.setText("显示全部好友" + runCircleInfo.getCommentNumber()
						+ "条状态");
				moreCommentView.setVisibility(View.VISIBLE);
			}

			// All six slots are hidden first so a post with fewer comments shows none left over
			// from an earlier bind.
			for (TextView tv : commentViews) {
				tv.setVisibility(View.GONE);
			}

			int size = runCircleInfo.getCommentList().size();
			// Bounded by both the list size and the six slots; with 8 comments only the first 6
			// are shown.
			for (int i = 0; (i < size) && (i < 6); i++) {
				CommentInfo commentInfo = runCircleInfo.getCommentList().get(i);
				CommentTextView tv = commentViews.get(i);
				tv.setComment(commentInfo);
				tv.setVisibility(View.VISIBLE);
			}

			commentLayout.setVisibility(View.VISIBLE);
			ishasLine = true;
		}

		if (ishasLine) {
			lineView.setVisibility(View.VISIBLE);
		}
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * True only for a logged-in user whose account equals the post's login account.
	 */
	private boolean isOwner(String loginAccount) {
		return UserSession.getInstance(context).isLoggedIn()
				&& UserSession.getInstance(context).getAccount()
						.equals(loginAccount);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Avatar and name open the author's profile, the row opens details, and the remaining
		// buttons like, comment, delete or add a friend.
		if (v == headImage || v == nameView) {
			ActivityNavigator.openFriendInfo(context,
					runCircleInfo.getLoginAccount());
		} else if (v == rootView) {
			ActivityNavigator.openRunCircleDetails(activity,
					runCircleInfo.getId());
		} else if (v == likeView) {
			toggleLike();
		} else if (v == commentView) {
			listener.onPageEvent(runCircleInfo.getId(),
					runCircleInfo.getName(), runCircleInfo.getLoginAccount());
		} else if (v == deleteView) {
			confirmDialog.setContent("确定删除跑圈信息");
			confirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

				@Override
				public void onClick(Dialog dialog, int which) {
					// Only button 1 of the dialog starts the delete.
					if (which == 1) {
						deleteRunCircle();
					}
				}
			});
			confirmDialog.show();
			
		} else if (v == addView) {
			friendRequestDialog.confirmAddFriend(runCircleInfo.getName(),
					runCircleInfo.getLoginAccount());
		}
	}

	/**
	 * The listener hears about the delete only on success; on failure the server message is shown
	 * as a toast and the post stays.
	 */
	private void deleteRunCircle() {
		ServerApi.deleteSaid(context, runCircleInfo.getId(),
				new HttpCallback() {

					@Override
					public void onSuccess(Object result) {
						onDeleteResult((ApiResult) result);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						ToastUtils.showShort(context, errorMessage);
					}

					public void onDeleteResult(ApiResult state) {
						listener.onRunCircleDeleted(runCircleInfo);
					}
				});
	}

	/**
	 * The server decides the result: status 1 means liked, anything else means unliked, and the
	 * local lists are updated to match.
	 */
	private void toggleLike() {
		ServerApi.thumbUpSaid(context, runCircleInfo.getId(),
				new HttpCallback() {

					@Override
					public void onSuccess(Object result) {
						onLikeResult((ApiResult) result);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						ToastUtils.showShort(context, errorMessage);
					}

					public void onLikeResult(ApiResult<ThumbUpInfo> state) {
						ThumbUpInfo likeInfo = state.getData();

						// The new like goes to the front of the list, the state becomes 1, and the
						// count goes up by one.
						if (likeInfo.getStatus() == 1) {
							runCircleInfo.getLikeList().add(0, likeInfo);
							runCircleInfo.setLikeState(1);
							runCircleInfo.setLikeNumber(runCircleInfo
									.getLikeNumber() + 1);
						} else {
							// Finds the first like with the same login account to remove.
							ThumbUpInfo deleteInfo = null;
							for (ThumbUpInfo info : runCircleInfo.getLikeList()) {
								if (info.getLoginAccount().equals(
										likeInfo.getLoginAccount())) {
									deleteInfo = info;
									break;
								}
							}
							// If no entry matches, state and count stay as they were, but
							// onDataChanged still runs.
							if (deleteInfo != null) {
								runCircleInfo.getLikeList().remove(deleteInfo);
								runCircleInfo.setLikeState(2);
								runCircleInfo.setLikeNumber(runCircleInfo
										.getLikeNumber() - 1);
							}
						}
						// Lets the owner rebind so the heart and the like row reflect the change.
						listener.onDataChanged();
					}
				});
	}

	@Override
	public void onPageEvent(int messageId, String userName, String accout) {
		listener.onPageEvent(messageId, userName, accout);
	}

	@Override
	public void onCommentDeleted(CommentInfo info) {
		if (runCircleInfo != null) {
			runCircleInfo.getCommentList().remove(info);
			runCircleInfo.setCommentNumber(runCircleInfo.getCommentNumber() - 1);
			listener.onDataChanged();
		}
	}

	public void setOnRunCircleListener(OnRunCircleListener onRunCircleListener) {
		listener = onRunCircleListener;
	}

	/**
	 * Implemented by the list owner to open a comment page, redraw after a local change, or drop a
	 * deleted post.
	 */
	public interface OnRunCircleListener {

		public void onPageEvent(int id, String name, String userAccount);

		public void onDataChanged();

		public void onRunCircleDeleted(RunCircleInfo runCircleInfo);
	}
}
