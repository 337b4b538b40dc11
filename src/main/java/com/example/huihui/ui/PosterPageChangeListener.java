/*
 * Keeps the poster indicators in step with the pager. On each page selection it moves the circle
 * indicator and recolours the dot views.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

import com.example.huihui.R;

/**
 * 海报图片切换
 *
 */
final class PosterPageChangeListener implements ViewPager.OnPageChangeListener
{
	PosterPageChangeListener(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	@Override
    public void onPageScrollStateChanged(int arg0) {
        
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    @Override
    public void onPageSelected(int index) {
    	detailActivity.circleIndicator.setCurrentIndex(index);
        // After the loop the selected dot is blue and every other dot is white. With three dots
        // and index 1, dots 0 and 2 turn white. index must be below indicatorViews.length.
        for(int i=0;i<detailActivity.indicatorViews.length;i++){
        	detailActivity.indicatorViews[index].setBackgroundResource(R.drawable.blue);
            if (index != i) {
            	detailActivity.indicatorViews[i].setBackgroundResource(R.drawable.white);
            }
        }
    }
    private final PlanningActivityDetail detailActivity;
}
