/*
 * Base activity that gives each screen the app's status bar color, a title bar helper and a
 * user-info broadcast receiver. The receiver is created in onCreate with this activity as both
 * context and listener, and it is unregistered in onDestroy, so onUserInfoReceived is where
 * subclasses react to user info. Title setters and title bar clicks go through a single shared
 * TitleBarHelper.
 */
package com.zendanix.share.lib;

import android.os.Bundle;
import android.view.View;

import com.zendanix.common.app.activity.BaseAppActivity;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.TitleBarHelper;
import com.zendanix.share.activity.view.helper.ViewHelper;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.user.SendUserInfoBroadcastReceiver;
import com.zendanix.share.user.UserInfoListener;

/**
 * 用于扩展
 *
 */
public class BaseActivity extends BaseAppActivity
        implements ViewHelper.OnHelperClickListener, UserInfoListener {

    protected TitleBarHelper titleBarHelper;

    private SendUserInfoBroadcastReceiver userInfoReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(AppConfig.STATUS_BAR_COLOR);
        userInfoReceiver = new SendUserInfoBroadcastReceiver(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userInfoReceiver.unregister(this);
    }

    /**
     * Built on the first title call and reused afterwards; every setter below goes through here,
     * so the helper and its click listener exist only once some title has been set.
     */
    private void ensureTitleBarHelper(){
        if(titleBarHelper==null){
            titleBarHelper=new TitleBarHelper(this,R.id.title_layout);
            titleBarHelper.setListener(this);
        }
    }

    public void setTitleWithResId(String title,int rId) {
        ensureTitleBarHelper();
        titleBarHelper.setTitleWithImage(title,rId);
    }

    /**
     * Overloads rather than overrides Activity.setTitle(CharSequence): only a String argument
     * reaches the title bar helper.
     */
    public void setTitle(String title) {
        ensureTitleBarHelper();
        titleBarHelper.setTitle(title);
    }

    public void setTitleAndText(String title,String txt) {
        ensureTitleBarHelper();
        titleBarHelper.setTitleWithRightText(title,txt);
    }

    public void setTitleWithResIdAndText(String title,int rId,String txt) {
        ensureTitleBarHelper();
        titleBarHelper.setTitleWithImageAndText(title,rId,txt);
    }

    /**
     * No-op default; subclasses override it to handle title bar clicks.
     */
    @Override
    public void onClick(ViewHelper viewHelper,View view) {}

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {

    }
}
