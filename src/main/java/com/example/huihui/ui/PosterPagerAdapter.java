/*
 * Serves the detail screen's posterViews list to a ViewPager, using each View itself as the page
 * key. Pages are added to the pager when created and removed when destroyed, so posterViews must
 * not change size without telling the adapter. No pager state is saved or restored.
 */
package com.example.huihui.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 海报图片适配器
 *
 */
final class PosterPagerAdapter extends PagerAdapter
{
	PosterPagerAdapter(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	@Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager)arg0).removeView((View)detailActivity.posterViews.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return detailActivity.posterViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View arg0, int position) {
        ((ViewPager) arg0).addView((View) detailActivity.posterViews.get(position));
        // Returns the same View that was just added, which is what lets isViewFromObject compare
        // by identity.
        return detailActivity.posterViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check works because instantiateItem returns the page View itself.
        return arg0==arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is kept when the screen is recreated.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }
    private final PlanningActivityDetail detailActivity;

}
