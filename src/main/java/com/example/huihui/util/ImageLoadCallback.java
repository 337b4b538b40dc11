/*
 * Declares one method that receives both the ImageView to show the image in and the Bitmap loaded
 * for it.
 */
package com.example.huihui.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片异步加载完成后的回调
 */
public interface ImageLoadCallback {
	/**
	 * Gets the target view along with the image, so one implementation can serve any number of
	 * views.
	 */
	void onImageLoaded(ImageView imageView, Bitmap bitmap);
}
