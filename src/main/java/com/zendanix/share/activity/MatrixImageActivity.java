/*
 * Shows one image, loaded by ImageLoader from the img_url_key intent extra, with a wait dialog
 * while it loads. The screen closes when the extra is missing or empty or when loading fails. The
 * layout is set through the same optional ActivityUtils wrapping as the main screen.
 */
package com.zendanix.share.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.common.http.image.EmptyImageLoadingListener;
import com.zendanix.common.http.image.FailReason;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.ActivityUtils;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;
import com.zendanix.share.dialog.WaitDialog;
import com.zendanix.share.lib.BaseActivity;

/**
 * 放大图片Activity
 */
public class MatrixImageActivity extends BaseActivity {

    private ImageView imageView;
    private WaitDialog loadingDialog;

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
        setContentView(R.layout.activity_matri_imag);
        initViews();
    }

    private void initViews() {
        this.loadingDialog = new WaitDialog(this);
        this.imageView = this.getChildView(R.id.image);

        String path = this.getIntent().getStringExtra("img_url_key");

        // With no path, the activity finishes at once and the dialog is never shown.
        if (StringUtil.isEmpty(path)) {
            finish();
        } else {
            this.loadingDialog.show();
            // The dialog shown above is closed in both outcomes, and a failure also closes the
            // screen.
            ImageLoader.getInstance().displayImage(path, imageView, new EmptyImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadingDialog.close();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadingDialog.close();
                    finish();
                }
            });
        }
    }
}
