/*
 * Shows the current pick count on the grid screen's confirm button; a count of 3 gives the label
 * 完成(3).
 */
package com.example.huihui.pic;

/**
 * 选中张数变化时更新完成按钮
 */
final class ImageGridSelectCallback implements ImageGridAdapter.SelectCallback {
	final ImageGridActivity activity;

	ImageGridSelectCallback(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectedChanged(int count) {
		activity.confirmButton.setText("完成(" + count + ")");
	}
}
