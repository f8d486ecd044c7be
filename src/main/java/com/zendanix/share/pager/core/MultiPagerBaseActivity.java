/*
 * Base activity for screens built from several BasePager pages inside a ViewPager. onCreate
 * creates the empty pager and view lists and reads the starting page from the intent. A subclass
 * then fills pagers, sets viewPager and calls initViewPager. Activity lifecycle events, activity
 * results and user-info updates are forwarded to every pager in list order.
 */
package com.zendanix.share.pager.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendanix.common.util.Logger;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MultiPagerBaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    // 多页 activity 基类
    protected List<View> views;
    /**
     * Filled by subclasses before initViewPager; the view list is built from it in the same order.
     */
    protected ArrayList<BasePager> pagers;

    protected ViewPager viewPager;
    protected ViewPagerAdapter adapter;

    /**
     * Starting page, taken from the intent extra "position" or 0 if absent. It is not updated when
     * the page changes.
     */
    protected int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
    }

    private void initFields() {
        pagers = new ArrayList<BasePager>();
        views = new ArrayList<View>();

        position = getIntent().getIntExtra("position", 0);
    }

    /**
     * Needs viewPager set and pagers filled first. Each call appends the pager views to views
     * again, so it is meant to run once.
     */
    public void initViewPager() {
        for (BasePager basePager : pagers) {
            views.add(basePager.getView());
        }
        adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        Logger.verbose("position " + position);
        // The page is set before this activity is added as a listener, so that first selection
        // does not reach onPageSelected.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
    }

    // ---------------------------------------------------------------
    // life cycles of BasePager
    // ---------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The super call comes first, then each pager gets its hook.
        for (int i = 0; i < pagers.size(); i++) {
            pagers.get(i).onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < pagers.size(); i++) {
            pagers.get(i).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int i = 0; i < pagers.size(); i++) {
            pagers.get(i).onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < pagers.size(); i++) {
            pagers.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---------------------------------------------------------------
    // ViewPager.OnPageChangeListener interfaces
    // ---------------------------------------------------------------

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The parameter hides the position field, and the field stays unchanged.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Gives every pager the same UserInfo; MainPager, for example, refreshes its header and totals
     * from it.
     */
    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        super.onUserInfoReceived(userInfo);
        for (int i = 0; i < pagers.size(); i++) {
            pagers.get(i).onUserInfoReceived(userInfo);
        }
    }
}
