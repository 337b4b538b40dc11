/*
 * Holds the picture draft that the post and poster editing screens share through static fields.
 * These are the chosen paths, their decoded bitmaps and cover flags, kept in step by index, plus
 * the upload paths and a few progress values. Nothing in this class resets the fields, so they
 * keep their values for the life of the process.
 */
package com.example.huihui.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 正在编辑的图片草稿（发动态、活动海报、服务海报）：本地图片路径、解码好的图片、封面标记，
 * 以及上传时用的大中小三种尺寸的路径
 */
public final class DynamicDraft {
	/** 选中的本地图片路径 */
	public static List<String> paths = new ArrayList<String>();
	/** 与 paths 一一对应的图片 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/** 已解码成图片的张数 */
	public static int loadedCount = 0;
	/** 与 paths 一一对应：是否为封面 */
	public static Vector<Boolean> coverFlags = new Vector<Boolean>();
	/** 上传用：每张图片的大、中、小图路径和封面标记 "1"/"0" */
	public static List<String> bigPaths = new ArrayList<String>();
	public static List<String> middlePaths = new ArrayList<String>();
	public static List<String> smallPaths = new ArrayList<String>();
	public static List<String> frontCoverFlags = new ArrayList<String>();
	/** 1 表示动态正在发布 */
	public static int busy = 0;
	/** 正在发布的动态的文字 */
	public static String contents;
	/** 1 表示图片来自手机 */
	public static int mode = 0;
	/** 查看大图时当前的位置 */
	public static int position = 0;

	/** 解码本地图片，长边不超过 1000 像素 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until the long side fits: for 4000 x 3000 the long side goes 4000,
		// 2000, 1000, so the sample is 4 and the result is about 1000 x 750.
		while (Math.max(options.outWidth, options.outHeight) / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// decodeFile returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(path, options);
	}
}
