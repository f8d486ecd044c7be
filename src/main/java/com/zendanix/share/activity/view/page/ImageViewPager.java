/*
 * Builds a full-screen, swipeable gallery from an array of image URLs, with a row of dots at the
 * bottom showing the current page. The constructor stores the URLs and start index, converts the
 * dp sizes to pixels, then builds the ViewPager, the dot indicator and one black, padded page per
 * URL, in that order. The ViewPager's page-change callbacks pass position and scroll offset to the
 * PageIndicator, so the filled dot slides with the swipe. Tapping any image finishes the hosting
 * Activity.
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

import com.zendanix.common.http.image.FadeImageView;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.share.pager.core.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private PageIndicator pointIndicator;

    private List<View> pageViews = new ArrayList<View>();

    private String[] imageUrls;
    /**
     * Holds dp until initDimens runs and pixels afterwards, so it must be converted exactly once
     * and before initView reads it.
     */
    private int pointMargin = 10;// dp
    private int pointHeight = 6;// dp

    private int startIndex = 0;

    public ImageViewPager(Context context, String[] datas, int currentItem) {
        super(context);
        this.imageUrls = datas;
        this.startIndex = currentItem;

        // initDimens must run first because initView sizes the dot row with the converted pixel
        // values.
        initDimens();
        initView();
    }

    private void initDimens() {
        pointMargin = DisplayUtil.dpToPx(getContext(), pointMargin);
        pointHeight = DisplayUtil.dpToPx(getContext(), pointHeight);
    }

    private void initView() {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.WHITE);

        /*viewPager*/
        viewPager = new ViewPager(getContext());
        // The 2dp passed here is in pixels, the same value used as page padding in
        // createImageItem. The transformer scales each page by (width + 2dp) / width, for example
        // (1080 + 6) / 1080 ≈ 1.0056 on a 3x screen.
        viewPager.setPageTransformer(true,
                new ParallaxPageTransformer(DisplayUtil.dpToPx(getContext(), 2f)));

        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(pagerParams);

        addView(viewPager);

        /*位置点容器*/
        LinearLayout pointLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        pointParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pointParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointParams.setMargins(0, 0, 0, pointMargin);
        pointLayout.setLayoutParams(pointParams);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(pointLayout);

        /*位置点*/
        pointIndicator = new PageIndicator(getContext(), imageUrls.length, startIndex);
        LinearLayout.LayoutParams pointvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pointHeight);
        pointIndicator.setLayoutParams(pointvParams);
        pointLayout.addView(pointIndicator);

        // Pages are added in URL order, so adapter index i always shows imageUrls[i], and the
        // indicator's dot i matches it.
        for (String url : imageUrls) {
            createImageItem(url);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // The adapter must be set before the current item, or there is no page to select.
        viewPager.setCurrentItem(startIndex);

        // Each touch asks the pager's parent to stop intercepting the gesture, so an enclosing
        // scrolling view cannot take the swipe. Returning false still lets the ViewPager handle
        // the event itself.
        viewPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = v.getParent();
                parent.requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
    }

    /**
     * Only the wrapper is kept, in pageViews; the returned image view is not used by the caller.
     */
    private FadeImageView createImageItem(String url) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(Color.BLACK);
        int padding = DisplayUtil.dpToPx(getContext(), 2f);
        linearLayout.setPadding(padding, padding, padding, padding);

        // The padded wrapper, not the image, is the page view, which ParallaxPageTransformer
        // relies on when it takes child 0.
        pageViews.add(linearLayout);

        FadeImageView imageView = new FadeImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        linearLayout.addView(imageView);

        imageView.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(url, imageView);
        // FIT_CENTER shows the whole image inside the padded area, keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Casts the context to Activity, so this view must be created with an Activity context or the
     * cast throws.
     */
    @Override
    public void onClick(View v) {
        ((Activity) getContext()).finish();
    }

    public void onPageScrollStateChanged(int state) {

    }

    /**
     * positionOffset is the fraction (0 to 1) of the way from page position to the next one, so
     * the filled dot moves smoothly between dots.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pointIndicator.moveToPosition(position, positionOffset);
    }

    /**
     * Snaps the dot onto the selected page with no partial offset.
     */
    public void onPageSelected(int position) {
        pointIndicator.moveToPosition(position, 0);
    }
}
