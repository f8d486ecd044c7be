/*
 * Base activity that can wrap its layout in an extra container from ActivityUtils whenever
 * ActivityUtils.isOpen is true. setContentView(int) wraps the layout together with a status bar
 * color, but only after a color has been turned on. setContentViewCompat wraps it through
 * wrapContent with no color check. Both fall back to the plain layout otherwise, so the color
 * setters must be called before setContentView to have any effect.
 */
package com.zendanix.common.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zendanix.common.util.ActivityUtils;

public class BaseAppActivity extends Activity implements View.OnClickListener {

    /**
     * 设置状态栏颜色
     * @param statusBarColor
     */
    public void setStatusBarColor(int statusBarColor) {
        // Setting a color also turns color wrapping on, so one call is enough.
        this.statusBarColor = statusBarColor;
        useStatusBarColor = true;
    }
    /**
     * 设置是否使用 状态栏颜色
     * @param userStatusBarColor
     */
    public void setUseStatusBarColor(boolean userStatusBarColor) {
        // Passing false stops the wrapping but keeps the stored color for a later true.
        this.useStatusBarColor = userStatusBarColor;
    }

    private int statusBarColor;
    /**
     * 是否使用 statusBar颜色
     */
    private boolean useStatusBarColor = false;

    @Override
    public void setContentView(int layoutResID) {

        if(ActivityUtils.isOpen && useStatusBarColor){
            View view = ActivityUtils.wrapWithStatusBar(this,layoutResID,statusBarColor);
            // Calls the View overload, so the wrapped view is set directly and this int overload
            // is not entered again.
            setContentView(view);
        }else{
            super.setContentView(layoutResID);
        }
    }

    public void setContentViewCompat(int layoutResID){
        if(ActivityUtils.isOpen){
            View view = ActivityUtils.wrapContent(this,layoutResID);
            setContentView(view);
        }else{
            super.setContentView(layoutResID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The return type is inferred at the call site, so the caller chooses the View subclass
     * without a cast.
     */
    public <T extends View> T getChildView(int viewId) {
        return findViewById(viewId);

    }

    @Override
    public void onClick(View view) {

    }

}
