/*
 * Loads and caches picker thumbnails. display shows a cached bitmap at once; otherwise it shows a
 * placeholder and queues a LoadTask that decodes the file in the background, and MainHandler puts
 * the result into the view on the main thread. The view's tag holds the path of the latest request
 * and is checked both in the worker and in the handler, so a recycled view that was rebound to
 * another image keeps its newer content. Decoded bitmaps go into a memory cache sized at one
 * eighth of the maximum heap, and a failed decode marks the image unselectable so it is not
 * decoded again.
 */
package com.zendanix.model.image.selector.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zendanix.common.http.image.FadeImageView;
import com.zendanix.common.http.image.MemoryCache;
import com.zendanix.common.http.image.ViewSizer;
import com.zendanix.common.task.TaskExecutor;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.model.image.selector.bean.Image;

/**
 * 缩略图资源加载器
 */
public class ThumbnailLoader {

    private MemoryCache memoryCache;//内存缓存
    private TaskExecutor executor;
    private MainHandler handler;

    private static ThumbnailLoader instance;

    /**
     * Created on first call and then shared by both adapters.
     */
    public static ThumbnailLoader getInstance(){
        if (instance == null){
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    public ThumbnailLoader() {
        executor = new TaskExecutor(2);
        handler = new MainHandler();
        long maxMemory = Runtime.getRuntime().maxMemory();
        // One eighth of the maximum heap in bytes, e.g. a 256 MB heap gives 33554432.
        int memoryThreshold = (int) (maxMemory / 8);
        memoryCache = new MemoryCache(memoryThreshold);
    }

    public void display(Image image, ImageView view, Bitmap defaultBitmap) {
        // The tag is set before any branch, so pending tasks for an earlier image on this view see
        // a different path and discard their result.
        view.setTag(image.getPath());
        // Images that already failed to decode get the placeholder without another attempt.
        if (!image.isSelectable()){
            view.setImageBitmap(defaultBitmap);
        } else {
            Bitmap bitmap = getFromMemory(image.getPath());
            if (bitmap != null) {
                Logger.verbose("内存获取");
                view.setImageBitmap(bitmap);
            } else {
                view.setImageBitmap(defaultBitmap);
                executor.execute(new LoadTask(new ImageRequest(image, view)));
            }
        }
    }

    private Bitmap getFromMemory(String path) {
        try {
            // An empty path returns null without touching the cache, and any error from the cache
            // also gives null, which leads to a fresh decode.
            if (!StringUtil.isEmpty(path)) {
                return memoryCache.get(path);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void putToMemory(String path, Bitmap bitmap) {
        try {
            // An existing entry is kept rather than replaced.
            if (getFromMemory(path) == null) {
                if (bitmap != null) {
                    memoryCache.put(path, bitmap);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private class ImageRequest {
        ImageView view;
        Image image;
        Bitmap bitmap;

        public ImageRequest(Image image, ImageView view) {
            this.image = image;
            this.view = view;
        }
    }

    /**
     * 异步加载缩略图的任务
     */
    private class LoadTask implements Runnable {

        private ImageRequest request;

        public LoadTask(ImageRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            String path = (String) request.view.getTag();//当前需要请求的路径
            // Skips the decode when the view has been rebound to another image since this task was
            // queued.
            if (path.equals(request.image.getPath())) {
                ViewSizer.ImageSize imageSize = ViewSizer.measure(request.view);//最大范围
                // Decodes at two thirds of the measured view size, e.g. a 300 by 300 view asks for
                // 200 by 200.
                Bitmap bitmap = ImageUtil.decodeBitmap(request.image.getPath(), imageSize.width * 2 / 3, imageSize.height * 2 / 3);
                Logger.verbose("文件获取");
                if (bitmap == null){
                    // On failure no message is sent, so the placeholder stays and the image
                    // becomes unselectable.
                    request.image.setSelectable(false);
                } else {
                    putToMemory(request.image.getPath(), bitmap);
                    request.bitmap = bitmap;
                    Message message = new Message();
                    // 1 is the only code the handler acts on.
                    message.what = 1;
                    message.obj = request;
                    handler.sendMessage(message);
                }
            }
        }
    }


    /**
     * 主线程绘图Handler 实现异步返回加载图片的目的
     *
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ImageRequest request = (ImageRequest) msg.obj;
                String path = (String) request.view.getTag();
                // Checked again on the main thread because the view may have been rebound between
                // the decode and delivery.
                if (path.equals(request.image.getPath())) {
                    ImageView view = request.view;

                    // A FadeImageView receives the bitmap with a fade, keyed by the path; any
                    // other view gets it set directly.
                    if (view instanceof FadeImageView) {
                        ((FadeImageView) view).setBitmapWithFade(request.bitmap, request.image.getPath());
                    } else {
                        view.setImageBitmap(request.bitmap);
                    }
                }
            }
        }
    }


}
