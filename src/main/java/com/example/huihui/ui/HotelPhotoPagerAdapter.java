/*
 * Serves a fixed list of prebuilt views as ViewPager pages, one page per view, with each view
 * acting as its own page key. The page count is taken once in the constructor, so later changes to
 * the list are not reflected in getCount.
 */
package com.example.huihui.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/***
 * 酒店图片的页面适配器，
 * 每页对应列表中的一个View
 */
final class HotelPhotoPagerAdapter extends PagerAdapter {

	public HotelPhotoPagerAdapter(HotelPhoto hotelPhoto, ArrayList arraylist) {
		super();
		photoActivity = hotelPhoto;
		photoViews = arraylist;
		int i;
		if (arraylist == null)
			i = 0;
		else
			i = arraylist.size();
		// A null list gives zero pages, so the index arithmetic below, which divides by
		// photoCount, is never reached.
		photoCount = i;
	}

	public final void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) photoViews.get(i % photoCount));
	}

	public final void finishUpdate(View view) {
	}

	public final int getCount() {
		return photoCount;
	}

	public final int getItemPosition(Object obj) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
		// rebuild it.
		return POSITION_NONE;
	}

	/**
	 * addView throws if the view already has a parent; that exception is swallowed and the same
	 * view is still returned as the page key.
	 */
	public final Object instantiateItem(View view, int i) {
		try {
			((ViewPager) view).addView((View) photoViews.get(i % photoCount), 0);
		} catch (Exception exception) {
		}
		return photoViews.get(i % photoCount);
	}

	public final boolean isViewFromObject(View view, Object obj) {
		// Pages are the views themselves, so identity comparison is enough.
		return view == obj;
	}

	final HotelPhoto photoActivity;
	private int photoCount;
	private ArrayList<View> photoViews;

}
