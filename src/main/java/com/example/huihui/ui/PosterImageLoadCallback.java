/*
 * Image cache callback that places a poster bitmap, once loaded, into the ImageView the cache
 * reports back.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class PosterImageLoadCallback implements ImageLoadCallback {
	
	final PosterListTask adapter;
	
	PosterImageLoadCallback(final PosterListTask adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onImageLoaded(final ImageView imageView, final Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
	
}
