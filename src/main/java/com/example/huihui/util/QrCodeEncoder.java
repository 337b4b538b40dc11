package com.example.huihui.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;

/**
 * 生成二维码图片
 */
public final class QrCodeEncoder {

	/** 内容编成 width x height 的黑白二维码 */
	public Bitmap encode(String content, int width, int height) throws WriterException, UnsupportedEncodingException {
		if (content == null || content.length() == 0) {
			// nothing to encode (a code not given yet): the callers log it and leave the image empty
			throw new WriterException("二维码内容为空");
		}
		// 中文按 UTF-8 的字节编进去
		String bytes = new String(content.getBytes("UTF-8"), "ISO-8859-1");
		BitMatrix matrix = new QRCodeWriter().encode(bytes, BarcodeFormat.QR_CODE, width, height);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
