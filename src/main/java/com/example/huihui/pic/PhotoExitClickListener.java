/*
 * Closes the preview without copying its edits back, so the shared draft keeps its earlier images.
 */
package com.example.huihui.pic;

import android.view.View;

/**
 * 返回，草稿不变
 */
final class PhotoExitClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoExitClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
