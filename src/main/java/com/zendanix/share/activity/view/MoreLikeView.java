/*
 * Shows a like count followed by a row of round avatar views, all created once in initViews and
 * afterwards only shown, hidden or refilled. setLikes sets the count text, hides every avatar,
 * then shows and fills one avatar per like, up to SIZE.
 */
package com.zendanix.share.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.common.app.view.RoundImageView;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.share.R;
import com.zendanix.share.api.model.ThumbUpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多点赞视图
 */
public class MoreLikeView extends LinearLayout {

	/**
	 * Nine avatars created in initViews, in display order after the count text.
	 */
	private List<RoundImageView> avatarViews;
	private TextView likeCountText;
	private List<ThumbUpInfo> likeList;

	private int width = 0;
	private int avatarSize = 26;

	private int padding = 6;

	/**
	 * The maximum number of avatars shown; the last slot doubles as an overflow marker.
	 */
	private static final int SIZE = 9;

	public MoreLikeView(Context context) {
		super(context);
		init();
	}

	public MoreLikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoreLikeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		padding = DisplayUtil.dpToPx(getContext(), padding);
		avatarSize = DisplayUtil.dpToPx(getContext(), avatarSize);

		avatarViews = new ArrayList<>();

		initViews();
	}

	private void initViews() {

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		likeCountText = new TextView(getContext());
		likeCountText.setLayoutParams(layoutParams);
		// Sample text, shown only until setLikes replaces it.
		likeCountText.setText("68赞");
		likeCountText.setTextSize(16);
		likeCountText.setTextColor(getResources().getColor(R.color.text_blue));
		addView(likeCountText);

		for (int i = 0; i < SIZE; i++) {
			RoundImageView imageView = new RoundImageView(getContext());
			LayoutParams imageLayoutParams = new LayoutParams(avatarSize, avatarSize);
			imageLayoutParams.setMargins(padding, 0, 0, 0);
			imageView.setLayoutParams(imageLayoutParams);
			addView(imageView);
			avatarViews.add(imageView);
		}
	}

	public void setLikes(int count, List<ThumbUpInfo> list, boolean isLocked) {
		this.likeList = list;
		// count is shown as given and does not have to equal list.size().
		likeCountText.setText("" + count + "赞");

		for (RoundImageView view : avatarViews) {
			view.setVisibility(View.GONE);
		}
		int size = list.size();
		// Example: 12 likes give size 9, while 3 likes give size 3 and leave the other six avatars
		// GONE.
		if (list.size() > SIZE) {
			size = SIZE;
		}

		for (int i = 0; i < size; i++) {
			RoundImageView view = avatarViews.get(i);
			view.setVisibility(View.VISIBLE);
			// Locked entries get the default head without loading the icon URL.
			if (!isLocked) {
				ImageLoader.getInstance().displayImage(list.get(i).getIcon(), view, R.drawable.ic_default_head);
			} else {
				view.setImageResource(R.drawable.ic_default_head);
			}
		}

		// With more than nine likes the ninth avatar, index 8, shows the spots drawable instead of
		// a face, so 12 likes show eight faces and the marker.
		if (list.size() > SIZE) {
			avatarViews.get(8).setImageResource(R.drawable.ic_spots_solid);
		}
	}

}
