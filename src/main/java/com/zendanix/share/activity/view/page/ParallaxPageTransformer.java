/*
 * Page transformer for a ViewPager: it enlarges each page slightly by the given padding, and moves
 * the page's first child against the swipe by half the scroll distance, so the image lags the page
 * edge. Pages that are not ViewGroups, or that have no children, are left unchanged.
 */
package com.zendanix.share.activity.view.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {
    int padding;

    public ParallaxPageTransformer(int padding) {
        super();
        this.padding = padding;
    }

    @Override
    public void transformPage(View view, float position) {
        View childView = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if(viewGroup.getChildCount()>0){
                childView = viewGroup.getChildAt(0);
            }
        }


        if(childView==null){
            return;
        }

        // Scale grows the page by padding pixels in total about its pivot. Example: width 1080 and
        // padding 6 give 1086 / 1080 ≈ 1.0056.
        float defaultScale = (view.getWidth() + padding) / (view.getWidth() * 1f);
        view.setScaleX(defaultScale);
        view.setScaleY(defaultScale);

        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(1);
        } else if (position <= 1) { // [-1,1]
            // Counteract the default slide transition
            childView.setTranslationX(-position * (pageWidth / 2));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(1);
        }
    }
}
