/*
 * Fetches one bitmap at a caller-supplied size without a view, trying the memory cache, then the
 * disk cache, then the network, and fills the caches it missed. The outcome is posted to a Handler
 * bound to the constructing thread, where a non-null bitmap goes to onLoadComplete and null goes
 * to onLoadFailed.
 */
package com.zendanix.common.http.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zendanix.common.http.request.HttpUtil;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.Logger;

/**
 * 图片加载任务
 * 
 */
public class ImageLoadTask implements Runnable {

	private String imagePath;
	private int width = 0, height = 0;
	private ImageCallback callback;
	private ResultHandler resultHandler;

	public ImageLoadTask(String imagePath, int width, int height,
			ImageCallback callback) {
		super();
		this.imagePath = imagePath;
		this.width = width;
		this.height = height;
		this.callback = callback;
		// The Handler binds to the thread that constructs the task, so the callback runs there;
		// that thread needs a Looper.
		if (resultHandler == null) {
			resultHandler = new ResultHandler();
		}
	}

	@Override
	public void run() {

		// 1.内存缓存
		Bitmap bitmap = ImageLoader.getInstance().getFromMemory(imagePath,
				width, height);
		if (bitmap != null) {
			Logger.verbose("1从内存获取");
			deliver(bitmap);
			return;
		}

		// 2.磁盘缓存
		String cachePath = ImageConfig.getCachePath(imagePath);
		bitmap = ImageUtil.decodeBitmap(cachePath, width, height);
		if (bitmap != null) {
			Logger.verbose("1从文件获取");
			ImageLoader.getInstance().putToMemory(imagePath, bitmap, width,
					height);// 放入内存缓存
			deliver(bitmap);
			return;
		}

		// 3.网络加载
		Logger.verbose("1从网络获取");
		try {
			bitmap = HttpUtil.downloadBitmap(imagePath);
			if (bitmap != null) {
				ImageLoader.getInstance().putToMemory(imagePath, bitmap, width,
						height);// 放入内存缓存
				ImageUtil.saveBitmap(ImageConfig.getCachePath(imagePath),
						bitmap);// 放入文件缓存
				deliver(bitmap);// 回调获取成功
			} else {
				// A null download is reported exactly like an exception: as a failure carrying
				// only the path.
				deliver(null);// 返回获取失败
			}
		} catch (Throwable e) {
			e.printStackTrace();
			deliver(null);// 返回获取失败
		}
	}

	/**
	 * 回调获取结果
	 * 
	 * @param bitmap
	 */
	private void deliver(Bitmap bitmap) {
		Message msg = new Message();
		ImageHolder holder = new ImageHolder();
		holder.bitmap = bitmap;
		holder.path = imagePath;
		msg.obj = holder;
		resultHandler.sendMessage(msg);
	}

	public class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ImageHolder holder = (ImageHolder) msg.obj;
			if (holder.bitmap != null) {
				// callback is called without a null check, so a non-null ImageCallback is
				// required.
				callback.onLoadComplete(holder.path, holder.bitmap);
			} else {
				callback.onLoadFailed(holder.path);
			}
		}
	}

	/**
	 * 请求返回Holder
	 * 
	 */
	private class ImageHolder {
		String path;
		Bitmap bitmap;
	}
}
