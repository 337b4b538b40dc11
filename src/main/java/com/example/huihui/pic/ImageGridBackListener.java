/*
 * Back button of the image grid: it opens the folder list screen again, slides this screen out to
 * the right with no enter animation, then closes the grid.
 */
package com.example.huihui.pic;

import android.content.Intent;
import android.view.View;

import com.example.huihui.ui.R;

/**
 * 返回相册文件夹列表
 */
final class ImageGridBackListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ImageGridBackListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TestPicActivity.class));
		activity.overridePendingTransition(0, R.anim.base_slide_right_out);
		activity.finish();
	}
}
