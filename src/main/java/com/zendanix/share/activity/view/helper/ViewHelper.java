/*
 * Base for the view helpers. It holds a root view and its context, looks up child views inside
 * that root, and forwards clicks to an optional OnHelperClickListener together with the helper
 * itself. One listener can then serve many helpers and tell them apart by getIndex. Subclasses
 * register themselves as the click listener and call super.onClick before their own handling.
 */
package com.zendanix.share.activity.view.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewHelper implements View.OnClickListener {
    public View rootView;
    protected Context context;
    protected int index;
    protected OnHelperClickListener onHelperClickListener;

    public ViewHelper(Activity activity, int rid, int index) {
        this.context = activity;
        this.rootView = activity.findViewById(rid);
        this.index = index;
    }

    /**
     * @param contentView 当前页面的父容器
     * @param rid         当前组件的父view的id
     * @param index       item在List中所处的位置
     */
    public ViewHelper(View contentView, int rid, int index) {
        this.context = contentView.getContext();
        this.rootView = contentView.findViewById(rid);
        this.index = index;
    }

    public ViewHelper(View contentView) {
        this.context = contentView.getContext();
        this.rootView = contentView;
    }

    /**
     * Inflates the layout with no parent, so the root is detached and index stays 0.
     */
    public ViewHelper(Context context, int rid) {
        this.context = context;
        this.rootView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(rid, null);
    }

    /**
     * Searches only under rootView. The return type is inferred from the assignment, so a
     * mismatched view type fails there with a ClassCastException.
     */
    public <T extends View> T findView(int rid) {
        return rootView.findViewById(rid);
    }

    public void setListener(OnHelperClickListener listener) {
        this.onHelperClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (onHelperClickListener != null) {
            onHelperClickListener.onClick(this, view);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public View getView() {
        return rootView;
    }

    public interface OnHelperClickListener {
        void onClick(ViewHelper helper, View view);
    }
}
