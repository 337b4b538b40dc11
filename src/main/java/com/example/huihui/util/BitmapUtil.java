/*
 * Static bitmap helpers: rounding delegates to ImageLoader2's corner drawing, and the byte
 * conversion encodes the bitmap as PNG.
 */
package com.example.huihui.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public final class BitmapUtil {

	/** 圆角图片 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		return ImageLoader2.roundCorner(bitmap, radius);
	}

	/** PNG 编码的字节 */
	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
