/*
 * Serves a fixed list of prebuilt views as pager pages. It adds a page's view when the pager asks
 * for that page and removes it again when the page is released.
 */
package com.example.huihui.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	final NativeActivity nativeActivity;
	private List<View> views;

	public ViewPagerAdapter(NativeActivity nativeActivity, List<View> views) {
		this.nativeActivity = nativeActivity;
		this.views = views;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.views.get(position));
	}

	@Override
	public final int getCount() {
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		View view = this.views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
