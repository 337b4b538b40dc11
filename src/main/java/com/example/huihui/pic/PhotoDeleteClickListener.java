package com.example.huihui.pic;

import android.view.View;

import com.example.huihui.ui.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * 删掉正在看的图片（只改本界面的副本，点确定才写回草稿）
 */
final class PhotoDeleteClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoDeleteClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.bitmaps.isEmpty()) {
			return;
		}
		int position = Math.min(activity.position, activity.bitmaps.size() - 1);
		activity.bitmaps.remove(position);
		activity.paths.remove(position);
		// a new list for the new adapter: the old one still lets go of its pages by their old positions
		activity.pageViews = new ArrayList<View>(activity.pageViews);
		activity.pageViews.remove(position);
		activity.viewPager.removeAllViews();
		activity.pagerAdapter = new PhotoPagerAdapter(activity, activity.pageViews);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.position = Math.max(0, position - 1);
		activity.viewPager.setCurrentItem(activity.position);
	}
}
