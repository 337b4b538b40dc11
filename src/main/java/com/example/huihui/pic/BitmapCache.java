/*
 * Loads bitmaps from file paths into ImageViews, decoding on a background thread and caching
 * results under soft references so that memory pressure can reclaim them. loadBitmap prefers the
 * thumbnail path and serves a cache hit at once. On a miss it clears the view, decodes, and posts
 * the result back through handler. requestedPaths keeps only the latest path asked for each view,
 * so a late result for an older path is not set on that view; putBitmap seeds the cache directly.
 */
package com.example.huihui.pic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.WeakHashMap;

public class BitmapCache extends Activity {
	/**
	 * Bound to the Looper of the thread that constructs this object; decode results are posted to
	 * it.
	 */
	public Handler handler = new Handler();
	private HashMap<String, SoftReference<Bitmap>> softCache;
	/**
	 * Weak keys let views be garbage-collected; each value is the last path requested for that
	 * view.
	 */
	private final WeakHashMap<ImageView, String> requestedPaths = new WeakHashMap<ImageView, String>();
	public final String className = this.getClass().getSimpleName();

	public BitmapCache() {
		softCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public static Bitmap decodeSampledBitmap(String path) throws IOException {
		int maxSize = 256;
		InputStream iis = new BufferedInputStream(new FileInputStream(new File(
				path)));
		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(iis, null, opt);
		iis.close();

		// Find the smallest power of 2 that brings both width and height
		// down to maxSize or less.
		int i = 0;
		int outWidth = opt.outWidth;
		int outHeight = opt.outHeight;
		while (true) {
			// For a 1000x600 image, shifts of 0 and 1 leave 1000 and 500, both above 256; shift 2
			// gives 250x150, so inSampleSize is 4. If the bounds could not be read, both sizes are
			// -1 and the loop stops at 0.
			if (outWidth >> i <= maxSize && outHeight >> i <= maxSize) {
				break;
			}
			i += 1;
		}

		iis = new BufferedInputStream(new FileInputStream(new File(path)));

		opt.inSampleSize = (int) Math.pow(2.0D, i);
		opt.inJustDecodeBounds = false;

		Bitmap bt = BitmapFactory.decodeStream(iis, null, opt);
		iis.close();

		return bt;
	}

	public final void loadBitmap(final ImageView imageView,
			final String thumb_path, final String original_path,
			final ImageCallback l) {
		if (TextUtils.isEmpty(thumb_path) && TextUtils.isEmpty(original_path)) {
			Log.e(className, "no paths pass in");
			return;
		}
		final String path;
		final boolean isThumbPath;
		if (!TextUtils.isEmpty(thumb_path)) {
			path = thumb_path;
			isThumbPath = true;
		} else if (!TextUtils.isEmpty(original_path)) {
			path = original_path;
			isThumbPath = false;
		} else {
			return;
		}
		requestedPaths.put(imageView, path);
		if (softCache.containsKey(path)) {
			SoftReference<Bitmap> r = softCache.get(path);
			final Bitmap bitmap = r.get();
			if (bitmap != null) {
				if (l != null)
					l.imageLoad(imageView, bitmap, original_path);
				imageView.setImageBitmap(bitmap);
				Log.d(className, "hit cache");
				return;
			}
		}

		imageView.setImageBitmap(null);

		// Starts a new thread for each miss; thumbnails are decoded at full size and originals
		// through decodeSampledBitmap.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (isThumbPath) {
						bitmap = BitmapFactory.decodeFile(path);
					} else {
						bitmap = decodeSampledBitmap(path);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(className, original_path + " decode failed");
				}
				final Bitmap b = bitmap;

				handler.post(new Runnable() {
					@Override
					public void run() {
						// A failed decode still caches a reference to null, which later reads as a
						// miss; the callback also receives the null.
						softCache.put(path, new SoftReference<Bitmap>(b));
						if (l != null)
							l.imageLoad(imageView, b, original_path);
						if (path.equals(requestedPaths.get(imageView)))
							imageView.setImageBitmap(b);
					}
				});

			}

		}.start();
	}

	public final void putBitmap(String thumb_path, Bitmap bitmap) {
		if (TextUtils.isEmpty(thumb_path) || bitmap == null) {
			return;
		}
		softCache.put(thumb_path, new SoftReference<Bitmap>(bitmap));
	}
}
