/*
 * Pager adapter that serves a fixed list of prebuilt views and maps each position onto the list
 * with position % count; for example, with 3 views, position 4 maps to view 1. Views are added to
 * and removed from the ViewPager container directly.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class PhotoPagerAdapter extends PagerAdapter
{
	public PhotoPagerAdapter(Activity photo, ArrayList views)
	{
		this.photo = photo;
		this.views = views;
		// count is fixed at construction, and a null list counts as 0, so later changes to the
		// list are not reflected.
		count = views == null ? 0 : views.size();
	}

	@Override
	public int getCount()
	{
		return count;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
		
	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager treat every item as changed, so notifyDataSetChanged
		// rebuilds all pages.
		return POSITION_NONE;
    }
	
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView(views.get(position % count));
	}
	
	@Override
	public Object instantiateItem(View container, int position)
	{
		try
		{
			ViewPager vp = (ViewPager)container;
			View v = views.get(position % count);
			// The view is added at index 0; any exception from addView, such as the view already
			// having a parent, is swallowed, and the view is still returned.
			vp.addView(v, 0);
		}
		catch (Exception e)
		{
		}
		
		return views.get(position % count);
	}

	@Override
	public void finishUpdate(View container)
	{
	}
	
	private int 			count;
	private ArrayList<View> 	views;
	final Activity 	photo;
}
