/*
 * Memory cache of soft-referenced bitmaps keyed by URL and shared by every instance. loadImage
 * returns a hit at once; on a miss it returns null and leaves the bitmap to ImageDownloadTask's
 * callback.
 */
package com.example.huihui.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存：先取内存中的图片，没有时后台下载，完成后交给回调
 */
public class ImageCache {
	static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public Bitmap loadImage(ImageView imageView, String url, ImageLoadCallback callback) {
		SoftReference<Bitmap> ref = cache.get(url);
		// A soft reference can be cleared under memory pressure, so an entry that is present but
		// emptied counts as a miss.
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		new ImageDownloadTask(imageView, url, callback).execute();
		return null;
	}
}
