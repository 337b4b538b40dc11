/*
 * ViewPager adapter that pages through the poster views held in MerchantGoodsDetail's posterViews
 * list. It adds and removes those same view objects rather than creating new ones.
 */
package com.example.huihui.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 图片页数据适配
 */
final class PicturePagerAdapter extends PagerAdapter {

	private PicturePagerAdapter(MerchantGoodsDetail detail) {
		this.detail = detail;
	}

	PicturePagerAdapter(MerchantGoodsDetail detail, byte b) {
		this(detail);
	}

	final MerchantGoodsDetail detail;

	@Override
	public final int getCount() {
		// The list size is read on each call, so changes to the list should be followed by
		// notifying the pager.
		return detail.posterViews.size();
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the views themselves, because instantiateItem returns the view it added.
		return arg0 == arg1;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(detail.posterViews.get(position));
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(detail.posterViews.get(position));
		return detail.posterViews.get(position);
	}

	@Override
	public final void startUpdate(View container) {
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public final Parcelable saveState() {
		// No pager state is saved, so nothing is restored after recreation.
		return null;
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
