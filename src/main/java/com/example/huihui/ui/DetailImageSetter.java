/*
 * Image-load callback for the merchant detail screen that puts the loaded bitmap straight into
 * whichever ImageView the loader passes back.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class DetailImageSetter implements ImageLoadCallback {
	final MerchantDetailActivity activity;

	DetailImageSetter(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(ImageView image, Bitmap bitmap) {
		image.setImageBitmap(bitmap);
	}
}
