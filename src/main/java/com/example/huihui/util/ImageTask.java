/*
 * Holds one image request for ImageLoader2: the target view, url, cache key, placeholder resource
 * and requested size. A width or height of 0 means the image is decoded without cropping.
 */
package com.example.huihui.util;

import android.widget.ImageView;

import com.example.huihui.ui.R;

final class ImageTask {
	String cacheKey;
	int height;
	ImageView imageView;
	final ImageLoader2 loader;
	int placeholder;
	String url;
	int width;

	ImageTask(ImageLoader2 imageLoader, ImageView imageView, String url, String cacheKey) {
		this.loader = imageLoader;
		this.width = 0;
		this.height = 0;
		this.imageView = imageView;
		this.url = url;
		this.cacheKey = cacheKey;
		this.placeholder = R.drawable.invite_reg_no_photo;
		// The four-argument form always requests a 60x60 thumbnail with the invite placeholder;
		// the five-argument form leaves the size at 0.
		this.width = 60;
		this.height = 60;
	}

	ImageTask(ImageLoader2 imageLoader, ImageView imageView, String url, String cacheKey,
			int placeholder) {
		this.loader = imageLoader;
		this.width = 0;
		this.height = 0;
		this.imageView = imageView;
		this.url = url;
		this.cacheKey = cacheKey;
		this.placeholder = placeholder;
	}
}
