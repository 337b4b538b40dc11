package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

final class BankPageChangeListener implements ViewPager.OnPageChangeListener {
	final RechargeActivity owner;

	BankPageChangeListener(RechargeActivity activity) {
		super();
		owner = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		owner.currentPage = position;
	}
}
