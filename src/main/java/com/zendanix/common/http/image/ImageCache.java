package com.zendanix.common.http.image;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 *         <pre>
 *         缓存处理策略
 *         </pre>
 */
public interface ImageCache {
	/**
	 * Returns the Bitmap for {@code key} if it exists in the cache.
	 */
	public Bitmap get(String key);

	/**
	 * Stores a Bitmap in the cache for the specified {@code key}.
	 */
	public boolean put(String key, Bitmap value);

	/**
	 * Like get, this returns the cached bitmap for key.
	 */
	public Bitmap peek(String key);

	public void clear();

	/**
	 * Returns a {@link Collection} of all the keys contained in this cache.
	 */
	public Collection<String> keys();
}
