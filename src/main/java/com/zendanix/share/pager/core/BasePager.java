/*
 * Base for the tab pages hosted by MultiPagerBaseActivity. The constructor inflates the given
 * layout with no parent and keeps it as rootView, which findView searches and getView hands to the
 * pager adapter. The lifecycle and user-info hooks are empty, so subclasses override only those
 * they need.
 */
package com.zendanix.share.pager.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.user.UserInfoListener;

public abstract class BasePager implements UserInfoListener {

    protected Context context;
    // 根视图
    protected View rootView;

    public BasePager(Context context, int layoutId) {
        this.context = context;
        // Inflated with a null parent, so the view is not attached; the host adds it through the
        // ViewPager adapter.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
     * where the result is assigned.
     */
    public <T extends View> T findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    public View getView() {
        return rootView;
    }

    public void onCreate(Bundle bundle) {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
