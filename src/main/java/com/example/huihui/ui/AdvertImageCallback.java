/*
 * Image-load callback that puts the loaded bitmap straight into the target ImageView; it holds the
 * PublishAdvert it was created with.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class AdvertImageCallback implements ImageLoadCallback {

	final PublishAdvert advert;

	AdvertImageCallback(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

}
