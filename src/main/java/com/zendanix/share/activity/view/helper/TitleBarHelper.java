/*
 * Sets up a shared title bar found in an activity: a title, a left back button that finishes the
 * activity, and a right side that holds an icon, a text, or both. The right icon starts invisible,
 * which keeps its space, and the right text starts gone. The setters reveal them. Taps on the
 * right side reach only the base class listener.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;

/**
 * 
 * 通用TopBar
 * 
 */
public class TitleBarHelper extends ViewHelper {
    public TextView titleView;
    public ImageView leftView;
    public ImageView rightView;
    public TextView rightTextView;
    private Activity activity;
    int layoutId = R.layout.title_common;

    public TitleBarHelper(Activity activity, int rid) {
        super(activity, rid, 0);
        this.activity = activity;
        titleView = findView(R.id.title);
        leftView = findView(R.id.left);
        rightView = findView(R.id.right);
        rightTextView = findView(R.id.right_text);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        rightView.setVisibility(View.INVISIBLE);
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
    }

    public void setTitleWithImage(String titleName, int iconId) {
        titleView.setText(titleName);
        rightView.setVisibility(View.VISIBLE);
        rightView.setImageBitmap(ImageUtil.readBitmap(context, iconId));
    }

    public void setTitleWithRightText(String titleName, String rightText) {
        titleView.setText(titleName);
        // An empty right text leaves the right side as it was. Otherwise the text replaces the
        // icon.
        if (!StringUtil.isEmpty(rightText)) {
            rightView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightText);
        }
    }

    public void setTitleWithImageAndText(String titleName, int iconId, String rightText) {
        titleView.setText(titleName);
        // The icon and the text both appear only when the text is non-empty. With an empty text,
        // iconId is ignored.
        if (!StringUtil.isEmpty(rightText)) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setImageBitmap(ImageUtil.readBitmap(context, iconId));
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightText);
        }
    }

    public void setTitle(String titleName) {
        titleView.setText(titleName);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == leftView) {
            activity.finish();
        }
    }
}
