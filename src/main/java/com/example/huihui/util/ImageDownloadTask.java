/*
 * Background download for ImageCache that fetches the URL's bytes, decodes them and writes the
 * bitmap into PublishedActivity's cache directory. Back on the UI thread, it stores the bitmap in
 * the shared memory cache and hands it to the callback.
 */
package com.example.huihui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.example.huihui.ui.PublishedActivity;

import java.io.File;
import java.lang.ref.SoftReference;

final class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
	private final ImageView imageView;
	private final String url;
	private final ImageLoadCallback callback;

	ImageDownloadTask(ImageView imageView, String url, ImageLoadCallback callback) {
		this.imageView = imageView;
		this.url = url;
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		byte[] bytes = ImageLoader2.downloadBytes(url);
		Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// 下载的图片按地址的文件名存到缓存目录，再发布时按该路径上传
		if (bitmap != null) {
			new File(PublishedActivity.cacheDir).mkdirs();
			// The file name is the text after the last slash, e.g. a path ending /a/b.jpg gives
			// b.jpg; text without a slash is used whole.
			ImageFileCache.save(new File(PublishedActivity.cacheDir, url.substring(url.lastIndexOf("/") + 1)), bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A failed download or decode arrives here as null, and the callback is then never called.
		if (bitmap != null) {
			ImageCache.cache.put(url, new SoftReference<Bitmap>(bitmap));
			callback.onImageLoaded(imageView, bitmap);
		}
	}
}
