/*
 * Static helpers for a cache folder on external storage: save a bitmap there as a JPEG file,
 * delete one file by name, or empty the folder.
 */
package com.example.huihui.pic;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 草稿图片的缓存文件
 */
public final class PhotoFileUtil {
	public static String dirPath = Environment.getExternalStorageDirectory() + "/cityandcity/Photo_LJ/";

	/** 压缩保存为 dirPath 下的 name.JPEG */
	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(dirPath);
		// Creates any missing parent folders. Its result is not checked, so a failure shows up as
		// an IOException from the stream below.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteFile(String name) {
		// Unlike saveBitmap, no extension is added here, so a saved file is removed by passing
		// name + ".JPEG".
		new File(dirPath + name).delete();
	}

	/** 删除所有缓存的草稿图片 */
	public static void clearCache() {
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
