/*
 * Loads one image into an ImageView in two phases. The constructor runs on the calling thread: it
 * tags the view with the path, tries the size-specific memory cache and posts either the cached
 * bitmap or the placeholder. run, on a pool thread, then tries the disk cache and finally the
 * network, filling the caches it missed. Results go to a Handler as messages carrying the shared
 * holder, and a bitmap loaded in run is applied only if the view's tag still equals the path, so a
 * recycled view never shows a stale image.
 */
package com.zendanix.common.http.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zendanix.common.http.request.HttpUtil;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;

/**
 * 图片展示任务
 * 
 */
public class ImageDisplayTask implements Runnable {

	// 加载状态
	public static final int STARTED = 0x0;
	public static final int COMPLETE = 0x1;
	public static final int FAILED = 0x2;
	public static final int MSG_PLACEHOLDER = 0x3;
	public static final int MSG_SHOW_CACHED = 0x4;

	// 数据来源
	public static final int SOURCE_MEMORY = 0x1;
	public static final int SOURCE_DISK = 0x2;
	public static final int SOURCE_NETWORK = 0x3;

	/**
	 * Measured view size; it is part of the memory cache key, so the same path at another size is
	 * a separate entry.
	 */
	private int width = 0, height = 0;
	/**
	 * Set only when the memory cache missed; run returns immediately otherwise.
	 */
	private boolean needsLoad = false;// 是否加载
	private DisplayHandler handler;
	private DisplayHolder holder = new DisplayHolder();

	public ImageDisplayTask(String path, ImageView imageView,
			ImageOptions options, ImageLoadingListener l) {
		holder.imageView = imageView;
		holder.path = path;
		holder.listener = l;
		holder.options = options;
		// The no-argument Handler binds to the constructing thread's Looper, so tasks must be
		// created on a thread that has one, normally the UI thread.
		if (handler == null) {
			handler = new DisplayHandler();
		}

		if (!ImageConfig.enabled) {
			// 1.不允许加载图片，直接展示占位图
			postMessage(MSG_PLACEHOLDER);
		} else if (StringUtil.isEmpty(holder.path) || holder.imageView == null) {
			// 2.无图片链接 || 无ImageView控件
			if (holder.imageView != null) {
				// 更新tag，使该控件上仍在加载的旧图片不再显示
				holder.imageView.setTag(path);
			}
			postMessage(MSG_PLACEHOLDER);
		} else {// 3.从内存缓存中获取
			/**
			 * 每次加载时通过setTag()方法设置一个路径，之后加载完Bitmap的时候，
			 * 检查ImageView的tag是否发生变化，如果发生变化，就不进行图片的设置。
			 */
			imageView.setTag(path);

			ViewSizer.ImageSize sizes = ViewSizer.measure(holder.imageView);
			width = sizes.width;
			height = sizes.height;

			holder.bitmap = ImageLoader.getInstance().getFromMemory(
					holder.path, width, height);

			if (holder.bitmap != null) {
				Logger.verbose("从内存获取");
				holder.source = SOURCE_MEMORY;
				postMessage(MSG_SHOW_CACHED);
			} else {
				postMessage(MSG_PLACEHOLDER);
				needsLoad = true;
			}

		}
	}

	@Override
	public void run() {
		if (!needsLoad) {// 无需加载，提前return
			return;
		}

		// The view may have been rebound to another path while this task waited in the queue; then
		// loading stops before any callback.
		if (StringUtil.isEmpty(holder.path) || holder.imageView == null
				|| holder.imageView.getTag() == null
				|| !holder.imageView.getTag().toString().equals(holder.path)) {
			return;
		}

		postMessage(STARTED);// 回调started

		if (holder.bitmap == null) {
			postMessage(MSG_PLACEHOLDER);// 回调展示占位图

			String cachePath = ImageConfig.getCachePath(holder.path);
			// Decodes the file named by the path's MD5 at the measured size; null means no usable
			// disk copy, so the network is tried.
			holder.bitmap = ImageUtil.decodeBitmap(cachePath, width, height);

			if (holder.bitmap != null) {
				Logger.verbose("从文件获取");
				ImageLoader.getInstance().putToMemory(holder.path,
						holder.bitmap, width, height);// 放入内存缓存
				holder.source = SOURCE_DISK;
				postMessage(COMPLETE);// 已完成
			} else {
				Logger.verbose("从网络获取");
				loadFromNetwork();
			}
		}
	}

	/**
	 * 从网络加载
	 */
	public void loadFromNetwork() {
		try {
			// Any throwable, including out-of-memory, is reported as FAILED without touching
			// either cache.
			holder.bitmap = HttpUtil.downloadBitmap(holder.path);
		} catch (Throwable e) {
			e.printStackTrace();
			postMessage(FAILED);
			return;
		}

		if (holder.bitmap != null) {
			ImageLoader.getInstance().putToMemory(holder.path, holder.bitmap,
					width, height);// 放入内存缓存
			// Stored on disk after the memory put, under the same file name the disk lookup in run
			// reads.
			ImageUtil.saveBitmap(ImageConfig.getCachePath(holder.path),
					holder.bitmap);// 放入文件缓存
			holder.source = SOURCE_NETWORK;
			postMessage(COMPLETE);// 已完成
		} else {
			postMessage(FAILED);// 失败
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 *            msg.what
	 */
	private void postMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		// Every message carries the same holder object, so the handler sees whatever bitmap and
		// source it holds when the message is handled.
		msg.obj = holder;
		handler.sendMessage(msg);
	}

	/**
	 * 展示占位图
	 * 
	 * @param imageView
	 * @param options
	 */
	private void showPlaceholder(ImageView imageView, ImageOptions options) {
		if (imageView == null || options == null) {
			return;
		}
		if (options.getLoadingResId() != -1) {
			ImageUtil.setPlaceholder(imageView, options.getLoadingResId());
		}
	}

	@SuppressWarnings({ "FieldCanBeLocal", "unused" })
	private class DisplayHolder {
		String path;// 图片路径
		ImageView imageView;// 控件
		ImageOptions options;// option
		ImageLoadingListener listener;// 加载监听
		Bitmap bitmap;// 图片
		int source;// 数据来源
	}

	private class DisplayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			DisplayHolder holder = (DisplayHolder) msg.obj;

			Bitmap bitmap = holder.bitmap;
			ImageView imageView = holder.imageView;
			String path = holder.path;
			ImageLoadingListener l = holder.listener;
			ImageOptions options = holder.options;

			Logger.verbose("msg.what " + msg.what);

			switch (msg.what) {
			case MSG_PLACEHOLDER:// 占位图
				showPlaceholder(imageView, options);
				break;
			case MSG_SHOW_CACHED:// 展示缓存
				imageView.setImageBitmap(bitmap);
				if (l != null) {
					l.onLoadingComplete(path, imageView, bitmap);
				}
				break;
			case STARTED:// 请求中
				if (l != null) {
					l.onLoadingStarted(path, imageView);
				}
				break;
			case COMPLETE:// 请求完成
				Logger.verbose("COMPLETE ");
				// If the view was reused for another path since loading started, the result is
				// dropped and no callback fires.
				if (path.equals(imageView.getTag())) {
					Logger.verbose("COMPLETE 1 " + bitmap);
					if (imageView instanceof FadeImageView) {
						((FadeImageView) imageView).setBitmapWithFade(bitmap,
								path);
					} else {
						imageView.setImageBitmap(bitmap);
					}
					if (l != null) {
						l.onLoadingComplete(path, imageView, bitmap);
					}
				}
				break;
			case FAILED:// 加载失败
				if (l != null) {
					l.onLoadingFailed(path, imageView, null);
				}
				break;
			}
		}
	}
}
