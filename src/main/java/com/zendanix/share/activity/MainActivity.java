/*
 * Hosts the home screen: a view pager holds two pages with a tab strip, the title bar's left
 * button opens a navigation drawer and its right button opens friend search, and the drawer shows
 * the current user. onCreate builds the title bar and views, fills the drawer from UserSession,
 * then starts a version check. Page changes rewrite the title, received user info refreshes the
 * drawer, and Back brings up the launcher instead of closing.
 */
package com.zendanix.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zendanix.common.util.ActivityUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.DrawerViewHelper;
import com.zendanix.share.activity.view.helper.MainTabRunViewHelper;
import com.zendanix.share.activity.view.helper.TitleBarHelper;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.UpdateDialog;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.pager.DiscoverPager;
import com.zendanix.share.pager.MainPager;
import com.zendanix.share.pager.core.MultiPagerBaseActivity;
import com.zendanix.share.user.UserSession;

/**
 * 主界面
 */
public class MainActivity extends MultiPagerBaseActivity implements View.OnClickListener {

    private TitleBarHelper titleBar;

    private MainTabRunViewHelper tabHelper;
    private DrawerLayout drawerLayout;
    private LinearLayout mainLayout;

    private MainPager mainPager;
    private DiscoverPager discoverPager;
    private DrawerViewHelper drawerHelper;

    /**
     * Every setContentView(int) call, including the one in onCreate, goes through here: with
     * ActivityUtils.isOpen set, ActivityUtils.wrapContent first wraps the layout and the resulting
     * view is installed.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (ActivityUtils.isOpen) {
            View view = ActivityUtils.wrapContent(this, layoutResID);
            super.setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTitleBar();
        initViews();

        // drawerHelper is created at the end of initViews, so this line must come after that call.
        drawerHelper.setUserInfo(UserSession.getInstance(this).getUserInfo());
        new UpdateDialog(this).checkVersion();
    }

    public void initTitleBar(){
        titleBar = new TitleBarHelper(this, R.id.title_layout);
        titleBar.setTitle("首页");
        titleBar.leftView.setOnClickListener(this);
        // onClick matches on the ids R.id.left and R.id.right, so these two views act only if they
        // carry those ids.
        titleBar.rightView.setOnClickListener(this);

        titleBar.leftView.setImageResource(R.drawable.ic_menu);
        titleBar.rightView.setImageResource(R.drawable.ic_find);
        titleBar.rightView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        this.drawerLayout = getChildView(R.id.drawer_layout);
        this.mainLayout = getChildView(R.id.main_layout);
        // viewPager is the inherited field; it must be set before the tab helper and initViewPager
        // use it.
        this.viewPager = getChildView(R.id.view_pager);

        tabHelper = new MainTabRunViewHelper(this, R.id.layout_tab, this.viewPager);
        mainPager = new MainPager(this);
        discoverPager = new DiscoverPager(this);
        // The order of adding fixes the page index: 0 is mainPager and 1 is discoverPager, which
        // matches the titles in onPageSelected.
        pagers.add(mainPager);
        pagers.add(discoverPager);
        initViewPager();

        ActivityUtils.applyTintColor(this, mainLayout, 0xffea2b4d);

        drawerHelper = new DrawerViewHelper(this, R.id.drawer, drawerLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.right:
                ActivityNavigator.startActivity(this, FriendSearchActivity.class);
                break;
        }
    }

    /**
     * super is not called, so Back never finishes this activity; a home-category intent brings the
     * launcher forward instead.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0){
            titleBar.titleView.setText("我的");
        } else if (position == 1){
            titleBar.titleView.setText("发现");
        }
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        super.onUserInfoReceived(userInfo);
        drawerHelper.setUserInfo(userInfo);
    }
}
