/*
 * Keeps HotelPhoto.selectedIndex equal to the pager's current page; the scroll callbacks are
 * deliberately empty.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

/***
 * 记录当前选中页
 */
final class HotelPhotoPageListener implements ViewPager.OnPageChangeListener {
	
	HotelPhotoPageListener(HotelPhoto hotelPhoto) {
		photoActivity = hotelPhoto;
	}

	public final void onPageScrollStateChanged(int i) {
		
	}

	public final void onPageScrolled(int i, float f, int j) {
	}

	/**
	 * i is the zero-based page position, so the first photo stores 0.
	 */
	public final void onPageSelected(int i) {
		photoActivity.selectedIndex = i;
	}

	final HotelPhoto photoActivity;
}
