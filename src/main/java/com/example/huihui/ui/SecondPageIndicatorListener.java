/*
 * Keeps the dot row under the merchant ad pager in step with the selected page. That row is
 * mctIndicator, which MerchantIndexTask shows and hides together with merchantPager.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

import com.example.huihui.R;

final class SecondPageIndicatorListener implements ViewPager.OnPageChangeListener {
	final NativeActivity nativeActivity;

	private SecondPageIndicatorListener(NativeActivity nativeActivity) {
		this.nativeActivity = nativeActivity;
	}

	SecondPageIndicatorListener(NativeActivity nativeActivity, byte unused) {
		this(nativeActivity);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	// resets every indicator dot, then highlights the selected page's one
	@Override
	public final void onPageSelected(int position) {
		// Example: with four dots and page 3 selected, dots 0 to 3 turn white and then dot 3 turns
		// blue. A position at or beyond the child count would find no child to highlight.
		int i = this.nativeActivity.mctIndicator.getChildCount();
		for (int j = 0;; j++) {
			if (j >= i) {
				this.nativeActivity.mctIndicator.getChildAt(position)
						.setBackgroundResource(R.drawable.blue);
				return;
			}
			this.nativeActivity.mctIndicator.getChildAt(j).setBackgroundResource(
					R.drawable.white);
		}
	}
}
