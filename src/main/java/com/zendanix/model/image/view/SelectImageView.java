/*
 * Lays out up to maxSize SelectImageItem tiles in rows of row tiles and keeps them in step with
 * the path list held by ImageSelectorHelper. Tapping a tile body starts the selector, and the
 * helper reports picks through onImagesSelected. Tapping a delete icon removes the path at that
 * tile's index. Both paths end in refreshGrid, which shows one tile per path plus one trailing add
 * tile while room remains. The host Activity must forward onActivityResult here so the helper
 * receives its result. setImageList instead shows a fixed, read-only set of thumbnails.
 */
package com.zendanix.model.image.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norroza.lib.R;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.model.image.selector.ImageSelectorHelper;
import com.zendanix.model.image.selector.bean.Image;
import com.zendanix.model.image.selector.loader.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectImageView extends LinearLayout implements View.OnClickListener, ImageSelectorHelper.ImageSelectorCallback {
    private ImageSelectorHelper imageSelector;
    /**
     * frameViews and deleteButtons are filled in the same order, so index i in each refers to the
     * same tile and to position i in the path list.
     */
    private List<SelectImageItem> frameViews;
    private List<ImageView> deleteButtons;
    /**
     * This bitmap is handed to the thumbnail loader for every tile.
     */
    private Bitmap bitmap;

    private int maxSize = 9;
    private int row = 4;

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SelectImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        frameViews = new ArrayList<>();
        deleteButtons = new ArrayList<>();
        // The Context must be an Activity; any other Context throws ClassCastException at this
        // cast.
        imageSelector = new ImageSelectorHelper((Activity) getContext());
        imageSelector.setCallback(this);
        bitmap = ImageUtil.readBitmap(getContext(), R.drawable.image_selector_photo);
        buildGrid();
    }

    private void buildGrid() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int line;
        // This computes the ceiling of maxSize / row: with 9 and 4, 9 % 4 = 1, so 9 / 4 + 1 = 3
        // rows.
        if (maxSize % row == 0) {
            line = maxSize / row;
        } else {
            line = maxSize / row + 1;
        }
        for (int i = 0; i < line; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(lineParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(linearLayout);
            // The second bound cuts the last row short: for i = 2, only j = 0 passes because 4 * 2
            // + 0 = 8 < 9, which gives rows of 4, 4 and 1 tiles.
            for (int j = 0; j < row && row * i + j < maxSize; j++) {
                SelectImageItem frameLayout = new SelectImageItem(getContext());
                frameLayout.setVisibility(GONE);
                frameLayout.setHasImage(false);
                frameLayout.setOnClickListener(this);
                linearLayout.addView(frameLayout);
                frameViews.add(frameLayout);
                deleteButtons.add(frameLayout.deleteButton);
                frameLayout.deleteButton.setOnClickListener(this);
            }
        }
        // Only the first tile starts visible, serving as the add tile for an empty list.
        frameViews.get(0).setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Delete icons are ImageViews while tile bodies are FrameLayouts, so the type test
        // separates the two kinds of tap. The loop then finds whose icon was tapped by comparing
        // references.
        if (view instanceof ImageView) {
            for (int i = 0; i < deleteButtons.size(); i++) {
                ImageView imageView = deleteButtons.get(i);
                if (imageView == view) {
                    // Index i matches the path's position because tiles are shown in list order
                    // starting at index 0.
                    imageSelector.getImageList().remove(i);
                    refreshGrid();
                    return;
                }
            }
        } else {
            imageSelector.startSelector();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (imageSelector != null) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshGrid() {
        // All tiles are hidden first so that tiles beyond a shortened list do not stay visible.
        for (SelectImageItem item : frameViews) {
            item.setVisibility(GONE);
        }
        for (int i = 0; i < imageSelector.getImageList().size(); i++) {
            SelectImageItem item = frameViews.get(i);
            Image image = new Image(imageSelector.getImageList().get(i), "", 0L);
            ThumbnailLoader.getInstance().display(image, item.photoView, bitmap);
            item.setHasImage(true);
            frameViews.get(i).setVisibility(VISIBLE);
        }
        // With 9 paths the list is full and no add tile appears; otherwise the tile at index size
        // becomes the add tile, for example index 3 when there are three paths.
        if (imageSelector.getImageList().size() < maxSize) {
            SelectImageItem item = frameViews.get(imageSelector.getImageList().size());
            // A thumbnail still loading for this tile finds its path gone and is not shown.
            item.photoView.setTag("");
            item.setHasImage(false);
            item.setVisibility(VISIBLE);
        }
    }

    public ArrayList<String> getImageList() {
        return imageSelector.getImageList();
    }

    /**
     * Shows the given paths with no trailing add tile, removing click listeners and hiding delete
     * icons. A list longer than the tile count throws IndexOutOfBoundsException from
     * frameViews.get.
     */
    public void setImageList(ArrayList<String> imageList) {
        imageSelector.setImageList(imageList);
        for (SelectImageItem item : frameViews) {
            item.setVisibility(GONE);
        }
        for (int i = 0; i < imageList.size(); i++) {
            SelectImageItem item = frameViews.get(i);
            item.setOnClickListener(null);
            Image image = new Image(imageList.get(i), "", 0L);
            ThumbnailLoader.getInstance().display(image, item.photoView, bitmap);
            item.deleteButton.setVisibility(GONE);
            frameViews.get(i).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onImagesSelected(ArrayList<String> imageList) {
        refreshGrid();
    }
}
