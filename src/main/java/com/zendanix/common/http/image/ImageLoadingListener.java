/*
 * Callbacks for one display request; ImageDisplayTask invokes started, complete and failed from
 * its Handler, passing the view being loaded.
 */
package com.zendanix.common.http.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
    /** 开始加载图片**/
    void onLoadingStarted(String imageUri, View view);

    /** 加载失败 **/
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    /** 完成回调**/
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /** 取消加载**/
    void onLoadingCancelled(String imageUri, View view);
}
