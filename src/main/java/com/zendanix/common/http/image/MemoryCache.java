/*
 * Wraps an LruCache of bitmaps keyed by string. Each entry is sized by its bitmap's byte count, so
 * maxSize is a byte budget, and the least recently used entries are evicted once that budget is
 * passed.
 */
package com.zendanix.common.http.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collection;

/**
 * 按字节计算大小的LRU图片内存缓存
 */
public class MemoryCache implements ImageCache {

	private LruCache<String, Bitmap> cache;

	/**
	 * @param maxSize
	 *            缓存上限（字节）
	 */
	public MemoryCache(int maxSize) {
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// The cost of one entry: a 100x100 ARGB_8888 bitmap counts as 40000 bytes.
				return value.getByteCount();
			}
		};
	}

	@Override
	public Bitmap get(String key) {
		return cache.get(key);
	}

	@Override
	public boolean put(String key, Bitmap value) {
		cache.put(key, value);
		// Always reports success.
		return true;
	}

	@Override
	public Bitmap peek(String key) {
		// Reads from a snapshot copy, so this lookup does not count as a use and does not move the
		// entry in the LRU order.
		return cache.snapshot().get(key);
	}

	@Override
	public void clear() {
		cache.evictAll();
	}

	@Override
	public Collection<String> keys() {
		// The keys of a copy, so later changes to the cache do not show in this collection.
		return cache.snapshot().keySet();
	}
}
