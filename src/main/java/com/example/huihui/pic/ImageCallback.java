/*
 * Callback that hands back a decoded bitmap together with its target view and the image path.
 */
package com.example.huihui.pic;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * BitmapCache 解码完一张图片后的回调
 */
public interface ImageCallback {
	void imageLoad(ImageView imageView, Bitmap bitmap, String path);
}
