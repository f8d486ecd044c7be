package com.zendanix.common.http.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendanix.common.task.TaskExecutor;
import com.zendanix.common.util.StringUtil;

/**
 * 图片加载类
 * 
 */
public class ImageLoader {
	private static volatile ImageLoader instance;

	// 2.内存缓存
	private MemoryCache memoryCache;
	// 3.显示图片任务池
	private TaskExecutor taskExecutor;

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	// 禁止直接初始化
	private ImageLoader() {
		init();
	}

	private void init() {
		// Bitmap内存级缓存
		int memoryCacheSize = ImageConfig.memoryCacheSize;
		// A value of 0 means the cache size is derived. For example, a 256 MB heap gives a 32 MB
		// cache.
		if (memoryCacheSize == 0) {
			// 默认为当前内存的1/8
			long maxMemory = Runtime.getRuntime().maxMemory();
			memoryCacheSize = (int) (maxMemory / 8);
		}
		memoryCache = new MemoryCache(memoryCacheSize);
		taskExecutor = new TaskExecutor(ImageConfig.threadCount);
	}

	/**
	 * 从内存中获取图片
	 * 
	 * @param path
	 *            图片地址
	 * @param displayWidth
	 *            显示宽度
	 * @param displayHeight
	 *            显示高度
	 * @return
	 */
	public Bitmap getFromMemory(String path, int displayWidth, int displayHeight) {
		try {
			if (!StringUtil.isEmpty(path)) {
				// 根据图片，图片宽高获取
				String key = path + displayWidth + "*" + displayHeight;
				return memoryCache.get(key);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 内存缓存缓存
	 * 
	 * @param path
	 *            图片地址(作为key)
	 * @param bitmap
	 *            图片
	 * @param displayWidth
	 *            显示宽度
	 * @param displayHeight
	 *            显示高度
	 */
	public void putToMemory(String path, Bitmap bitmap, int displayWidth,
			int displayHeight) {
		try {
			Bitmap cachedBitmap = getFromMemory(path, displayWidth,
					displayHeight);
			// The first bitmap stored for a key wins; later puts for the same key are ignored.
			if (cachedBitmap == null && bitmap != null) {
				String key = path + displayWidth + "*" + displayHeight;
				memoryCache.put(key, bitmap);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示图片 - 简单模式
	 * 
	 * @param path
	 *            图片地址
	 * @param displayView
	 *            ImageView控件
	 */
	public void displayImage(String path, ImageView displayView) {
		displayImage(path, displayView, (ImageOptions) null, null);
	}

	/**
	 * 展示图片 - 指定占位图
	 * 
	 * @param path
	 *            图片地址
	 * @param displayView
	 *            ImageView控件
	 * @param placeholderResourceId
	 *            占位图
	 */
	public void displayImage(String path, ImageView displayView,
			int placeholderResourceId) {
		ImageOptions options = new ImageOptions();
		options.setLoadingResId(placeholderResourceId);
		displayImage(path, displayView, options, null);
	}

	/**
	 * 展示图片 - 封装图片设置
	 * 
	 * @param path
	 *            图片路径
	 * @param displayView
	 *            展示图片控件
	 * @param options
	 *            展示配置
	 */
	public void displayImage(String path, ImageView displayView,
			ImageOptions options) {
		displayImage(path, displayView, options, null);
	}

	/**
	 * 展示图片 - 增加加载监听事件
	 * 
	 * @param path
	 *            图片地址
	 * @param displayView
	 *            ImageView控件
	 * @param listener
	 *            加载监听事件
	 */
	public void displayImage(String path, ImageView displayView,
			ImageLoadingListener listener) {
		displayImage(path, displayView, null, listener);
	}

	/**
	 * 最终封装方法
	 * 
	 * @param path
	 *            图片链接
	 * @param displayView
	 *            ImageView
	 * @param options
	 *            {@link ImageOptions}
	 * @param listener
	 *            加载监听事件
	 */
	public void displayImage(String path, ImageView displayView,
			ImageOptions options, ImageLoadingListener listener) {
		// Placeholder and memory-hit display happen inside the constructor on the calling thread's
		// handler; only disk and network work is queued.
		ImageDisplayTask task = new ImageDisplayTask(path, displayView,
				options, listener);
		taskExecutor.execute(task);
	}

	/**
	 * 图片加载
	 * 
	 * @param path 图片路径
	 * @param displayWidth 加载显示图片宽度
	 * @param displayHeight 加载显示图片高度
	 * @param listener 图片加载回调
	 */
	public void loadImage(final String path, int displayWidth,
			int displayHeight, ImageCallback listener) {
		// Callbacks arrive on the looper of the thread that calls loadImage.
		ImageLoadTask task = new ImageLoadTask(path, displayWidth,
				displayHeight, listener);
		taskExecutor.execute(task);
	}
}
