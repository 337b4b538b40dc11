/*
 * An LRU cache of bitmaps whose entries are sized in bytes, so maxSize acts as a byte budget.
 */
package com.example.huihui.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {
	final ImageLoader2 loader;

	BitmapLruCache(ImageLoader2 imageLoader, int maxSize) {
		super(maxSize);
		loader = imageLoader;
	}

	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// Row bytes times height gives the pixel memory; a 60x60 ARGB_8888 bitmap counts 240 x 60
		// = 14400.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
