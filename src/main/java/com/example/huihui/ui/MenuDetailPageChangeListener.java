/*
 * Keeps the activity's selectedIndex in step with the visible pager page and shows a one-based
 * counter.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

final class MenuDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityMenuDetail activity;

    MenuDetailPageChangeListener(ActivityMenuDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {}

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public final void onPageSelected(int position) {
        activity.selectedIndex = position;
        // For example, page index 2 of 5 menus shows "3/5".
        activity.selectText.setText((activity.selectedIndex + 1) + "/" + activity.menuList.length());
    }

}
