/*
 * Confirm button of the preview: it replaces the shared draft's bitmaps and paths with this
 * screen's edited copies, sets loadedCount to the new path count and closes the screen.
 */
package com.example.huihui.pic;

import android.view.View;

/**
 * 确定：把删过的图片写回草稿
 */
final class PhotoEnterClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoEnterClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DynamicDraft.bitmaps.clear();
		DynamicDraft.bitmaps.addAll(activity.bitmaps);
		DynamicDraft.paths.clear();
		DynamicDraft.paths.addAll(activity.paths);
		DynamicDraft.loadedCount = DynamicDraft.paths.size();
		activity.finish();
	}
}
