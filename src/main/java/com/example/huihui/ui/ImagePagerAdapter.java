/*
 * Feeds a ViewPager from the imageViews list held by PanicBuyGoodsDetail, using the older
 * View-container overloads of PagerAdapter. Each page's view is also its key object, and no
 * adapter state is saved or restored.
 */
package com.example.huihui.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ImagePagerAdapter extends PagerAdapter {

        final  PanicBuyGoodsDetail detail;


        ImagePagerAdapter(PanicBuyGoodsDetail detail) {
            this.detail = detail;
        }

        /**
         * Removes the view stored at position, which is the same view instantiateItem added for
         * that position.
         */
        @Override
        public final void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) detail.imageViews.get(position));
        }

        @Override
        public final void finishUpdate(View arg0) {
        }

        @Override
        public final int getCount() {
            return detail.imageViews.size();
        }

        @Override
        public final int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Adds the view at position to the pager and returns that same view as the key, which is
         * why isViewFromObject can compare by identity.
         */
        @Override
        public final Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView((View) detail.imageViews.get(position));
            return detail.imageViews.get(position);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the pager keeps no adapter state when it is recreated.
         */
        @Override
        public final Parcelable saveState() {
            return null;
        }

        @Override
        public final void startUpdate(View view) {
        }

    }
