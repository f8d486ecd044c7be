/*
 * Shows full screen a pager of images taken from the comma-separated "img_url_key" extra, starting
 * at the "position_key" index, which defaults to 0.
 */
package com.zendanix.share.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zendanix.common.util.ActivityUtils;
import com.zendanix.share.activity.view.page.MatrixImageViewPager;
import com.zendanix.share.lib.BaseActivity;

/**
 * 查看多张图片
 */
public class ImageListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setFullScreen(this);

        showImages();
    }

    private void showImages() {
        Intent intent = getIntent();
        String imgUrls = intent.getStringExtra("img_url_key");
        int index = intent.getIntExtra("position_key", 0);
        // For example, "a.jpg,b.jpg" gives two pages; the pager itself becomes the content view,
        // with no layout file.
        String[] imgArr = imgUrls.split(",");

        MatrixImageViewPager imageViewPager = new MatrixImageViewPager(this, imgArr, index);
        setContentView(imageViewPager);
    }
}
