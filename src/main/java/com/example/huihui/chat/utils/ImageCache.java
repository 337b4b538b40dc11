/*
 * Keeps decoded big-image bitmaps in one process-wide LRU cache keyed by file path.
 * LoadLocalImageTask puts bitmaps into it after decoding, and the capacity is counted in bytes.
 */
package com.example.huihui.chat.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 看大图时解码过的图片，按文件路径缓存，占内存的八分之一
 */
public final class ImageCache {
	private static ImageCache instance;
	private final LruCache<String, Bitmap> cache;

	private ImageCache() {
		// The capacity is an eighth of the heap limit in bytes: with a 64 MB maxMemory the cache
		// holds about 8 MB of bitmaps and evicts the least recently used first.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Returns the size in bytes to match the byte capacity; the default of 1 per entry
				// would count bitmaps instead of bytes.
				return bitmap.getByteCount();
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Bitmap get(String path) {
		return cache.get(path);
	}

	public void put(String path, Bitmap bitmap) {
		cache.put(path, bitmap);
	}
}
