/*
 * Links a row of NavTabHelper tabs to a ViewPager. While the user swipes, neighbouring tabs
 * cross-fade by the scroll offset, and selecting a page highlights exactly one tab. Tapping a tab
 * jumps the pager to it. The clickScrolling flag is set on a tap and cleared when the pager
 * becomes idle, and it stops the cross-fade during that jump. Tab i is set up with titles[i] and
 * two icons, tabIcons[2i] and tabIcons[2i+1].
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendanix.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainTabViewHelper implements ViewPager.OnPageChangeListener, ViewHelper.OnHelperClickListener
{
    private ViewPager viewPager;

    private static final String[] titles = { "首页", "发现", "我的" };

    private static final int[] tabIcons = {};

    private List<NavTabHelper> helpers;

    private Activity activity;

    /**
     * True from a tab tap until the pager reports SCROLL_STATE_IDLE.
     */
    private boolean clickScrolling = false;

    public MainTabViewHelper(Activity activity, ViewPager viewPager)
    {
        this.activity = activity;

        this.viewPager = viewPager;
        helpers = new ArrayList<NavTabHelper>();

        for (int i = 0; i < helpers.size(); i++)
        {
            NavTabHelper helper = helpers.get(i);
            helper.setTab(titles[i], tabIcons[i * 2], tabIcons[i * 2 + 1]);
            helper.setListener(this);
        }

        viewPager.addOnPageChangeListener(this);
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (!clickScrolling)
        {
            // Splits the fade between the two tabs in view: at position 0 with offset 0.3, tab 0
            // gets 0.7 and tab 1 gets 0.3.
            if (positionOffset > 0)
            {
                helpers.get(position).onScroll((1 - positionOffset));
                helpers.get(position + 1).onScroll(positionOffset);
            }else if(positionOffset < 0){
                helpers.get(position).onScroll((1 + positionOffset));
                helpers.get(position - 1).onScroll(-positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // Clears every tab before marking one, so exactly one stays selected.
        for (NavTabHelper tab : helpers)
        {
            tab.updateSelection(false);
        }
        helpers.get(position).updateSelection(true);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        Logger.verbose("ViewPager state " + state);
        // Once the pager is idle, fading can resume.
        if (state == ViewPager.SCROLL_STATE_IDLE)
        {// finish
            clickScrolling = false;
        }
    }

    @Override
    public void onClick(ViewHelper viewHelper, View view)
    {
        for (int i = 0; i < helpers.size(); i++)
        {
            NavTabHelper helper = helpers.get(i);
            if (viewHelper == helper)
            {
                // Set before setCurrentItem so the scroll callbacks that the jump triggers skip
                // the cross-fade.
                clickScrolling = true;
                onPageSelected(i);
                viewPager.setCurrentItem(i);
            }
        }

    }

    public void setTabVisible(int index, boolean isShow)
    {
        // index is a tab position, and only that tab's red dot changes.
        helpers.get(index).setRedDotVisible(isShow);
    }

}
