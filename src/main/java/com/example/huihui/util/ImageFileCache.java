/*
 * Stores bitmaps as JPEG files in an images folder under the app cache directory. Keyed entries
 * are named by the key's hex hash code, and saved images by the current time. save closes the
 * stream even when compression throws and reports false on an I/O failure.
 */
package com.example.huihui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件缓存：按地址的哈希保存在应用缓存目录下
 */
public final class ImageFileCache {
	private final File dir;

	public ImageFileCache(Context context) {
		dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
	}

	private File fileOf(String key) {
		// E.g. a key whose hashCode is 255 maps to ff.jpg; keys with equal hash codes share one
		// file.
		return new File(dir, Integer.toHexString(key.hashCode()) + ".jpg");
	}

	public Bitmap getBitmap(String key) {
		File file = fileOf(key);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void putBitmap(String key, Bitmap bitmap) {
		save(fileOf(key), bitmap);
	}

	/** 保存图片，返回文件路径 */
	public String saveImage(Bitmap bitmap) {
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// Returns null when the write fails.
		return save(file, bitmap) ? file.getPath() : null;
	}

	static boolean save(File file, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
