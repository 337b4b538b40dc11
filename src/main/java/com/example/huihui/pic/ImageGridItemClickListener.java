/*
 * Forwards each tap on a grid cell, by position, to the adapter's toggle, which handles picking,
 * unpicking and the limit check.
 */
package com.example.huihui.pic;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点图片：选中或取消
 */
final class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.toggle(position);
	}
}
