/*
 * Keeps DynamicPhoto.position in step with the ViewPager page the user selects; scroll callbacks
 * are ignored.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PhotoPageChangeListener implements OnPageChangeListener
{
	PhotoPageChangeListener(DynamicPhoto photo)
	{
		this.photo = photo;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int pos)
	{
		// pos is the zero-based index of the newly selected page.
		photo.position = pos;
	}
	
	final DynamicPhoto photo;
}
