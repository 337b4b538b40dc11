/*
 * Lazily created shared store for album scan results: a ContentResolver, a loaded flag, thumbnail
 * paths keyed by image id and folders keyed by folder id.
 */
package com.example.huihui.pic;

import android.content.ContentResolver;
import android.content.Context;

import java.util.HashMap;

/**
 * 相册扫描结果，所有相册界面共用一份：缩略图按图片 id 索引，图片按文件夹分组
 */
public class ProgressDialogUtil {
	private static ProgressDialogUtil helper;

	public final String tag = getClass().getSimpleName();
	public ContentResolver contentResolver;
	/** 扫描完成后为 true */
	public boolean loaded = false;
	/** 图片 id -> 缩略图路径 */
	public HashMap<String, String> thumbnailList = new HashMap<String, String>();
	/** 文件夹 id -> 文件夹 */
	public HashMap<String, ImageBucket> bucketList = new HashMap<String, ImageBucket>();

	public static ProgressDialogUtil getHelper() {
		if (helper == null) {
			helper = new ProgressDialogUtil();
		}
		return helper;
	}

	public void init(Context context) {
		// Keeps the first resolver it gets; later calls with another context change nothing.
		if (contentResolver == null) {
			contentResolver = context.getContentResolver();
		}
	}
}
