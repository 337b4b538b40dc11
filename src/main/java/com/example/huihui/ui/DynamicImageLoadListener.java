/*
 * Image-load callback for DynamicConfigTask that puts the loaded bitmap on the ImageView it is
 * given; the stored task reference is not read.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class DynamicImageLoadListener implements ImageLoadCallback {
	final DynamicConfigTask listener;

	DynamicImageLoadListener(DynamicConfigTask dcTask) {
		listener = dcTask;
	}

	@Override
	public final void onImageLoaded(ImageView imageView, Bitmap image) {
		imageView.setImageBitmap(image);
	}
}
