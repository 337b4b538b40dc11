/*
 * Supplies one bank logo page per entry in the activity's bankCodes. Each created ImageView is
 * cached in the activity's bankLogoViews list, so a page that is destroyed and shown again reuses
 * its view.
 */
package com.example.huihui.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class BankLogoPagerAdapter extends PagerAdapter {
    final AddBankActivity activity;

    private BankLogoPagerAdapter(AddBankActivity activity) {
        this.activity = activity;
    }

    BankLogoPagerAdapter(AddBankActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = null;
        // Views are only detached from the pager here; they stay in the cache for reuse.
        if (this.activity.bankLogoViews.size() > position) {
            view = (ImageView) this.activity.bankLogoViews.get(position);
        }
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public final int getCount() {
        return this.activity.bankCodes.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView;
        // Cached views are looked up by position while new views are appended, so a cache index
        // equals its position when pages are first created in increasing order.
        if (this.activity.bankLogoViews.size() > position) {
            imageView = (ImageView) this.activity.bankLogoViews.get(position);
        } else {
            imageView = new ImageView(this.activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // The drawable is found by name in this app's package; for example, a code abc gives
            // bank_logo_abc.
            String imageName = String.format("bank_logo_%s", new Object[]{this.activity.bankCodes[position]});
            imageView.setImageResource(this.activity.getResources().getIdentifier(String.valueOf(this.activity.getPackageName()) + ":drawable/" + imageName, null, null));
            this.activity.bankLogoViews.add(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }
}
