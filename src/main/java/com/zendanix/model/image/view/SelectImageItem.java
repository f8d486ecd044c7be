/*
 * Builds one square tile for the image picker grid: a photo view fills the frame, and a small
 * delete icon is pinned to its top-right corner. Sizes are given in dp and converted to pixels in
 * the constructor before buildLayout reads them. The tile starts hidden and shows the add
 * placeholder. setHasImage switches it between the add state and the filled state.
 */
package com.zendanix.model.image.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norroza.lib.R;
import com.zendanix.common.http.image.FadeImageView;
import com.zendanix.common.util.DisplayUtil;

public class SelectImageItem extends FrameLayout {
    public ImageView deleteButton;
    public FadeImageView photoView;

    /**
     * Both fields start in dp and the constructor converts them to pixels in place, so after
     * construction they hold pixels.
     */
    private int padding = 2;
    private int width = 72;

    public SelectImageItem(Context context) {
        super(context);
        padding = DisplayUtil.dpToPx(getContext(), padding);
        width = DisplayUtil.dpToPx(getContext(), width);
        buildLayout();
    }

    private void buildLayout() {
        // The tile uses LinearLayout params because SelectImageView adds it to a horizontal
        // LinearLayout row, with the same margin on all four sides.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(width, width);
        itemParams.setMargins(padding, padding, padding, padding);
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The delete icon's side is a third of the tile's side in pixels, using integer division,
        // so 72dp gives about 24dp.
        LayoutParams deleteParams = new LayoutParams(width / 3, width / 3);
        deleteParams.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(itemParams);
        setVisibility(GONE);

        photoView = new FadeImageView(getContext());
        photoView.setLayoutParams(imageParams);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setImageResource(R.drawable.image_selector_add_normal);
        addView(photoView);

        deleteButton = new ImageView(getContext());
        deleteButton.setLayoutParams(deleteParams);
        deleteButton.setImageResource(R.drawable.image_selector_red_delete);
        setVisibility(GONE);
        addView(deleteButton);
    }

    /**
     * Passing true only reveals the delete icon and leaves the photo unchanged. Passing false
     * hides the icon and restores the add placeholder.
     */
    public void setHasImage(boolean isHas) {
        if (isHas) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
            photoView.setImageResource(R.drawable.image_selector_add_normal);
        }
    }
}
