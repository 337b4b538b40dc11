/*
 * Keeps the poster page indicator of MerchantGoodsDetail in step with its ViewPager. On each page
 * selection it updates dotIndicator and recolours the dot views; the scroll callbacks are left
 * empty.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MerchantGoodsDetail detail;

    private PageChangeListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    /**
     * The byte argument is ignored and only opens the private constructor to package code.
     */
    PageChangeListener(MerchantGoodsDetail detail, byte unused) {
        this(detail);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.detail.dotIndicator.setCurrentIndex(position);
        // Highlight the dot of the selected page, reset all others
        for (int i = 0; i < this.detail.dotViews.length; ++i) {
            // position must be a valid index into dotViews, or this throws. Example: with three
            // dots and position 1, dot 1 ends blue and dots 0 and 2 end white.
            this.detail.dotViews[position].setBackgroundResource(R.drawable.blue);
            if (position == i) continue;
            this.detail.dotViews[i].setBackgroundResource(R.drawable.white);
        }
    }
}
