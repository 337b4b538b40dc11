/*
 * On click, starts a new thread that runs CropImageRunnable, so cropping, compressing and saving
 * the image happen off the UI thread.
 */
package com.example.huihui.ui;

import android.view.View;

final class CropImageClickListener implements View.OnClickListener {

	final CropImageActivity activity;
	
	CropImageClickListener(final CropImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		new Thread(new CropImageRunnable(this)).start();
	}

}
