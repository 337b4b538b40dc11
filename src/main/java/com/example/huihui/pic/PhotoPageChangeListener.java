/*
 * Keeps the preview screen's position field in step with the page the user lands on, so later
 * actions such as delete work on the page in view. Scroll events are ignored.
 */
package com.example.huihui.pic;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 记下正在看的那一页
 */
final class PhotoPageChangeListener implements OnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
	}
}
