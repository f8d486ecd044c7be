/*
 * Runs a bottom bar with a user tab, a discover tab and a start-run button, and keeps the tab
 * icons in step with a ViewPager. Swipes reach onPageSelected through the page-change listener,
 * while taps call it directly and then move the pager. The start button opens RunActivity only
 * when MapHelper reports GPS enabled. The constructor ends with onPageSelected(0) so the icons
 * start in the page-0 state.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.share.R;
import com.zendanix.share.activity.RunActivity;
import com.zendanix.share.map.MapHelper;
import com.zendanix.share.navigation.ActivityNavigator;

public class MainTabRunViewHelper extends ViewHelper implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    private ViewPager viewPager;

    private static final int[] tabIcons = { R.drawable.ic_main_mine_1, R.drawable.ic_main_mine_2,
            R.drawable.ic_main_discover_1, R.drawable.ic_main_discover_2 };

    int layoutRes = R.layout.layout_tab;

    public View startRunButton, userTab, discoverTab;

    public ImageView discoverIcon, userIcon;

    public MainTabRunViewHelper(Activity activity, int rid, ViewPager viewPager)
    {
        super(activity, rid, 0);
        this.viewPager = viewPager;
        userTab = findView(R.id.user_layout);
        discoverTab = findView(R.id.discover_layout);
        startRunButton = findView(R.id.start_run);

        userIcon = findView(R.id.user);
        discoverIcon = findView(R.id.discover);

        viewPager.addOnPageChangeListener(this);

        userTab.setOnClickListener(this);
        discoverTab.setOnClickListener(this);

        startRunButton.setOnClickListener(this);
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // The _2 drawable marks the selected tab: page 0 shows mine_2 with discover_1, page 1 the
        // reverse, and any other position leaves the icons unchanged.
        if (position == 0)
        {
            userIcon.setImageResource(R.drawable.ic_main_mine_2);
            discoverIcon.setImageResource(R.drawable.ic_main_discover_1);
        }
        if (position == 1)
        {
            userIcon.setImageResource(R.drawable.ic_main_mine_1);
            discoverIcon.setImageResource(R.drawable.ic_main_discover_2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view == userTab)
        {
            // Icons are updated at once instead of waiting for the pager callback, which reports
            // the same page and sets the same icons.
            onPageSelected(0);
            viewPager.setCurrentItem(0);
        }
        else if (view == discoverTab)
        {
            onPageSelected(1);
            viewPager.setCurrentItem(1);
        }
        else if (view == startRunButton)
        {
            // If MapHelper reports GPS disabled, the click starts nothing here.
            if (MapHelper.checkGpsEnabled(context))
            {
                ActivityNavigator.startActivity(context, RunActivity.class);
            }
        }
    }
}
