/*
 * Full-screen image gallery like ImageViewPager, but each page holds a MatrixImageView, so images
 * can be panned, pinched and double-tapped, and no page transformer is installed. The constructor
 * stores the URLs and start index, converts dp to pixels, then builds the pager, the bottom dot
 * indicator and one padded black page per URL. Scroll callbacks move the indicator's filled dot. A
 * click arrives through MatrixImageView's own listener, that is, only after a delayed single tap
 * while not zoomed in, and finishes the hosting Activity.
 */
package com.zendanix.share.activity.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.share.pager.core.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatrixImageViewPager extends RelativeLayout implements
		ViewPager.OnPageChangeListener, MatrixImageView.OnViewClickListener {
	private ViewPager viewPager;
	private PageIndicator pointIndicator;

	private List<View> pageViews = new ArrayList<View>();

	private String[] imageUrls;
	/**
	 * Holds dp until initDimens converts it to pixels; initView needs the converted values.
	 */
	private int pointMargin = 10;// dp
	private int pointHeight = 6;// dp

	private int startIndex = 0;

	public MatrixImageViewPager(Context context, String[] datas, int currentItem) {
		super(context);
		this.imageUrls = datas;
		this.startIndex = currentItem;

		initDimens();
		initView();
	}

	private void initDimens() {
		pointMargin = DisplayUtil.dpToPx(getContext(), pointMargin);
		pointHeight = DisplayUtil.dpToPx(getContext(), pointHeight);
	}

	private void initView() {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.WHITE);

		/* viewPager */
		viewPager = new MatrixViewPager(getContext());
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(pagerParams);

		addView(viewPager);

		/* 位置点容器 */
		LinearLayout pointLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pointParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pointParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pointParams.setMargins(0, 0, 0, pointMargin);
		pointLayout.setLayoutParams(pointParams);
		pointLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(pointLayout);

		/* 位置点 */
		pointIndicator = new PageIndicator(getContext(), imageUrls.length,
				startIndex);
		LinearLayout.LayoutParams pointvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, pointHeight);
		pointIndicator.setLayoutParams(pointvParams);
		pointLayout.addView(pointIndicator);

		// Page i of the adapter shows imageUrls[i], matching dot i.
		for (String url : imageUrls) {
			createImageItem(url);
		}

		ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Set after the adapter so the start page exists.
		viewPager.setCurrentItem(startIndex);

		// Stops ancestors from intercepting the pager's touches; returning false lets the pager
		// still handle them.
		viewPager.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ViewParent parent = v.getParent();
				parent.requestDisallowInterceptTouchEvent(true);

				return false;
			}
		});
	}

	/**
	 * No scale type is set here; MatrixImageView switches itself to MATRIX when it fits the image.
	 */
	private ImageView createImageItem(String url) {
		LinearLayout linearLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setBackgroundColor(Color.BLACK);
		int padding = DisplayUtil.dpToPx(getContext(), 2f);
		linearLayout.setPadding(padding, padding, padding, padding);

		// The padded wrapper, not the image, is the page view handed to the adapter.
		pageViews.add(linearLayout);

		MatrixImageView imageView = new MatrixImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		linearLayout.addView(imageView);
		// Uses MatrixImageView's OnViewClickListener overload, so onClick arrives 300 ms after a
		// single tap and never while the image is zoomed in.
		imageView.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
		pointIndicator.moveToPosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		pointIndicator.moveToPosition(position, 0);
	}

	/**
	 * The context must be an Activity, or the cast throws.
	 */
	@Override
	public void onClick(View v) {
		((Activity) getContext()).finish();
	}

}
