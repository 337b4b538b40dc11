/*
 * Done button: it appends the adapter's picked paths, in the order they were picked, to the shared
 * draft list and closes the grid screen.
 */
package com.example.huihui.pic;

import android.view.View;

/**
 * 完成：选中的图片加入草稿，回到发动态界面
 */
final class ImageGridConfirmListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ImageGridConfirmListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DynamicDraft.paths.addAll(activity.adapter.selectedPaths);
		activity.finish();
	}
}
