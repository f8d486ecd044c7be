/*
 * Controls one bottom navigation tab built from two stacked icon and text layers. The back layer
 * carries the normal look and the front layer the selected look, and selecting or scrolling
 * cross-fades them by setting opposite alphas. The constructor hides the red dot and starts the
 * tab unselected.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.share.R;

/**
 * 
 * 首页底部导航栏样式
 * 
 */
public class NavTabHelper extends ViewHelper {
    public View redDotView;
    public ImageView tabImageBackView;
    public ImageView tabImageView;
    public TextView tabTextBackView;
    public TextView tabTextView;
    int layoutId = R.layout.item_main_nav;

    public NavTabHelper(Activity activity, int rid, int index) {
        super(activity, rid, index);
        this.tabImageBackView = findView(R.id.tab_image_back);
        this.tabImageView = findView(R.id.tab_image);
        this.tabTextBackView = findView(R.id.tab_text_back);
        this.tabTextView = findView(R.id.tab_text);
        this.redDotView = findView(R.id.red);

        rootView.setOnClickListener(this);
        redDotView.setVisibility(View.GONE);
        updateSelection(false);
    }

    /**
     * set the tab's text and icons
     * @param tabName   text for navigation's tab
     * @param iconId    default image status
     * @param iconIdSel image status when selected
     */
    public void setTab(String tabName, int iconId, int iconIdSel) {
        // The front views get the selected icon and the back views the normal icon, to match the
        // fade in updateSelection.
        tabTextView.setText(tabName);
        tabTextBackView.setText(tabName);
        tabImageView.setImageResource(iconIdSel);
        tabImageBackView.setImageResource(iconId);
    }

    public void updateSelection(boolean isSelected) {
        context.getResources();
        if (isSelected) {
            // ImageView alpha here is the 0 to 255 integer form, while TextView alpha is the 0 to
            // 1 float form.
            tabImageBackView.setAlpha(0);
            tabImageView.setAlpha(255);
            tabTextBackView.setAlpha(0);
            tabTextView.setAlpha(1);
        } else {
            tabImageBackView.setAlpha(255);
            tabImageView.setAlpha(0);
            tabTextBackView.setAlpha(1);
            tabTextView.setAlpha(0);
        }
    }

    /**
     * 用于根据当前滚动位置动态设置IMAGE、TEXT的显示状态
     * @param alpha
     */
    public void onScroll(float alpha) {
        // Only positive values are applied, so 0 leaves the last state in place. For 0.25 the
        // front icon gets 63 and the back icon 191, and the texts get 0.25 and 0.75.
        if (alpha > 0) {
            tabImageView.setAlpha((int) (alpha * 255));
            tabImageBackView.setAlpha((int) ((1 - alpha) * 255));
            tabTextView.setAlpha(alpha);
            tabTextBackView.setAlpha(1 - alpha);
        }
    }

    /**
     * 红点显示
     */
    public void setRedDotVisible(boolean isVisible) {
        if (isVisible) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }
}
