/*
 * Pages through the fixed list of prebuilt views given to the constructor. Positions are wrapped
 * modulo the count, and each page's key object is the view itself.
 */
package com.example.huihui.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class MenuPagerAdapter extends PagerAdapter {
    final ActivityMenuDetail activity;
    private ArrayList<View> views;
    /**
     * Set once in the constructor: 0 for a null list, and later changes to the list's size are not
     * picked up.
     */
    private int count;

    public MenuPagerAdapter(ActivityMenuDetail activity, ArrayList dataview) {
        this.activity = activity;
        views = dataview;
        this.count = dataview == null ? 0 : dataview.size();
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position % count));
    }

    @Override
    public final void finishUpdate(View arg0) {}

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-add every page on each notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        // Any failure to add the view, such as one that already has a parent, is ignored, and the
        // view is still returned as the page key.
        try {
            ((ViewPager) container).addView(views.get(position % count), 0);
        } catch (Exception e) {}
        return views.get(position % count);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Page keys are the views themselves, so identity comparison is enough.
        return arg0 == arg1;
    }
}
