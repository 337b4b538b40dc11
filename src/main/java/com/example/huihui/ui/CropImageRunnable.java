/*
 * Crops, compresses and saves the image of CropImageActivity. It then returns the saved path to
 * the caller under the cropImagePath extra with RESULT_OK and finishes the activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;

final class CropImageRunnable implements Runnable {

	final CropImageClickListener listener;
	
	CropImageRunnable(final CropImageClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		String path = listener.activity.uploadHelper.saveImage(CropImageActivity
				.compressImage(listener.activity.cropImageView.getCroppedImage()));
		Intent intent = new Intent();
		intent.putExtra("cropImagePath", path);

		listener.activity.setResult(Activity.RESULT_OK, intent);
		listener.activity.finish();
	}

}
