/*
 * Shows a list of image URLs in a three-by-three grid of FadeImageView cells that are built once
 * at construction and afterwards only hidden, shown and resized. setImages stores the list and the
 * lock flag. updateLayout then picks which cells are visible and how tall they are, and loadImages
 * fills those same cells, so both must map list positions to cells the same way. Two and four
 * images use a two-column arrangement that skips cell 2, so image i above 1 sits in cell i + 1.
 * onClick maps a tapped cell back to its list index and opens the image viewer there.
 */
package com.zendanix.share.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendanix.common.http.image.FadeImageView;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.share.R;
import com.zendanix.share.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片视图
 */
public class MoreImageView extends LinearLayout implements View.OnClickListener {

	/**
	 * Cells in row-major order, cell = rowIndex * 3 + column, so cells 0 to 8.
	 */
	private List<ImageView> imageViews;

	private List<String> imageList;
	/**
	 * When true, cells get a gray drawable instead of loading the URLs.
	 */
	private boolean imageLocked;

	/**
	 * line is the number of rows initViews builds, and row is the number of cells in each row.
	 */
	private int line = 3;
	private int row = 3;

	/**
	 * The sizes below are in dp and are turned into pixels in init.
	 */
	private int viewWidth = 270;
	private int singleImageHeight = 180;

	private int pairImageHeight = 160;
	private int multiImageHeight = 90;

	private int padding = 4;

	public MoreImageView(Context context) {
		super(context);
		imageLocked = false;
		init();
	}

	public MoreImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLocked = false;
		init();
	}

	public MoreImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageLocked = false;
		init();
	}

	private void init() {
		padding = DisplayUtil.dpToPx(getContext(), padding);

		viewWidth = DisplayUtil.dpToPx(getContext(), viewWidth);
		singleImageHeight = DisplayUtil.dpToPx(getContext(), singleImageHeight);
		pairImageHeight = DisplayUtil.dpToPx(getContext(), pairImageHeight);
		multiImageHeight = DisplayUtil.dpToPx(getContext(), multiImageHeight);

		imageViews = new ArrayList<>();
		imageList = new ArrayList<>();

		initViews();
	}

	private void initViews() {
		setOrientation(VERTICAL);
		// Each of the three horizontal rows gets three cells of width 0 and weight 1, so the cells
		// share the row width evenly.
		for (int i = 0; i < line; i++) {
			LinearLayout linearLayout = new LinearLayout(getContext());
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setOrientation(HORIZONTAL);
			addView(linearLayout);

			for (int j = 0; j < row; j++) {
				ImageView imageView = new FadeImageView(getContext());
				imageView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				imageView.setVisibility(View.GONE);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setOnClickListener(this);
				imageView.setBackgroundResource(R.color.gray);

				// 双
				LayoutParams layoutParams2 = new LayoutParams(0, pairImageHeight, 1.0f);
				// Only cells below the first row get a top margin, and only cells after the first
				// column get a left margin, so gaps appear between cells and not at the edges.
				int linePadding = 0;
				if (i != 0) {
					linePadding = padding;
				}
				int rowPadding = 0;
				if (j != 0) {
					rowPadding = padding;
				}
				layoutParams2.setMargins(rowPadding, linePadding, 0, 0);
				imageView.setLayoutParams(layoutParams2);
				linearLayout.addView(imageView);
				imageViews.add(imageView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The linear search finds the tapped cell; its position i is the cell number, which is not
		// always the list index.
		for (int i = 0; i < imageViews.size(); i++) {
			ImageView imageView = imageViews.get(i);
			if (v == imageView) {

				// index对应
				int index = i;
				// With a four-image layout, cells 3 and 4 hold images 2 and 3. The index is
				// shifted back so the viewer opens the tapped image.
				if (imageList.size() == 4 && (i == 3 | i == 4)) {
					index = index - 1;
				}
				ActivityNavigator.showImageList(getContext(), imageList, index);
				break;
			}
		}
	}

	/**
	 * Everything is hidden first so cells left from a longer earlier list don't stay visible; a
	 * null or empty list leaves the whole view GONE.
	 */
	private void updateLayout() {

		if (getWidth() > 0) {
			viewWidth = getWidth();
		}

		// 隐藏所有, 重新设置大小
		setVisibility(View.GONE);
		for (ImageView view : imageViews) {
			view.setVisibility(View.GONE);
		}

		if (imageList == null) {
			return;
		} else if (imageList.size() == 0) {
			return;
		}

		// 显示出来
		setVisibility(View.VISIBLE);

		int size = imageList.size();
		setItemHeight(size);
		if (size == 1) {
			// A single image uses only cell 0, at the taller single height.
			imageViews.get(0).setVisibility(View.VISIBLE);
		} else if (size == 4 || size == 2) {
			// Example with four images: i = 0 and 1 show cells 0 and 1, and i = 2 and 3 show cells
			// 3 and 4, giving two rows of two. With two images only cells 0 and 1 show.
			for (int i = 0; i < size; i++) {
				if (i > 1) {
					imageViews.get(i + 1).setVisibility(View.VISIBLE);
				} else {
					imageViews.get(i).setVisibility(View.VISIBLE);
				}
			}
		} else {

			// 就循环显示
			for (int i = 0; i < size; i++) {
				imageViews.get(i).setVisibility(View.VISIBLE);
			}

			// 最后一行不满时, 空位占位
			int num = size % row;
			// Other counts fill cells in order, and the unfilled part of the last row becomes
			// INVISIBLE so the weights keep each visible image one third wide. Example: 7 images
			// give num = 1 and areaNum = 2, so cells (2 + 1) * 3 - 1 = 8 and 7 become invisible.
			if (num > 0) {
				int areaNum = row - num;
				for (int i = 1; i <= areaNum; i++) {
					int index = (size / row + 1) * row - i;
					imageViews.get(index).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Uses the same cell mapping as updateLayout and passes R.drawable.bg_gray along with each
	 * URL.
	 */
	private void loadImages() {
		if (imageList == null) {
			return;
		}
		if (imageLocked) {
			for (int i = 0; i < imageList.size(); i++) {
				// Locked lists show placeholders in the cells made visible; with four images,
				// images 2 and 3 sit in cells 3 and 4.
				imageViews.get(imageList.size() == 4 && i > 1 ? i + 1 : i).setImageResource(R.drawable.bg_gray);
			}
		} else {
			int size = imageList.size();
			if (size == 1) {
				ImageLoader.getInstance().displayImage(imageList.get(0), imageViews.get(0), R.drawable.bg_gray);
			} else if (size == 4 || size == 2) {
				for (int i = 0; i < size; i++) {
					if (i > 1) {
						ImageLoader.getInstance().displayImage(imageList.get(i), imageViews.get(i + 1), R.drawable.bg_gray);
					} else {
						ImageLoader.getInstance().displayImage(imageList.get(i), imageViews.get(i), R.drawable.bg_gray);
					}
				}
			} else {
				for (int i = 0; i < size; i++) {
					ImageLoader.getInstance().displayImage(imageList.get(i), imageViews.get(i), R.drawable.bg_gray);
				}
			}
		}
	}

	// 设置图片高度
	private void setItemHeight(int size) {
		// Heights follow the same size groups as the visibility rules (one image; two or four;
		// anything else), and every cell is resized, hidden ones included.
		int itemHeight;
		if (size == 1) {
			itemHeight = singleImageHeight;
		} else if (size == 2 || size == 4) {
			itemHeight = pairImageHeight;
		} else {
			itemHeight = multiImageHeight;
		}
		for (int i = 0; i < imageViews.size(); i++) {
			ImageView imageView = imageViews.get(i);
			LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
			layoutParams.height = itemHeight;
			imageViews.get(i).setLayoutParams(layoutParams);
		}
	}

	/**
	 * The layout runs before loading, and both read the two fields set here.
	 */
	public void setImages(List<String> list, boolean isLocked) {
		this.imageList = list;
		this.imageLocked = isLocked;
		updateLayout();
		loadImages();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getWidth() > 0) {
			viewWidth = getWidth();
		}
	}
}
