/*
 * Records the selected card page for either RechargeActivity or AddBankActivity, depending on
 * which constructor was used. The other reference stays null, and onPageSelected branches on that
 * null.
 */
package com.example.huihui.ui;

import android.support.v4.view.ViewPager;

final class BankPageChangeListener implements ViewPager.OnPageChangeListener {
	final RechargeActivity owner;
    final AddBankActivity activity;

	BankPageChangeListener(RechargeActivity activity) {
		super();
		owner = activity;
		this.activity = null;
	}

    BankPageChangeListener(AddBankActivity activity, byte b) {
        this.owner = null;
        this.activity = activity;
    }

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		if (this.activity != null) {
        this.activity.pageOffset = position;
        this.activity.currentPage = position;
        // Clears the branch text and orgValue on a page change, so a branch picked for the
        // previous bank is not carried over.
        this.activity.bankStationEdit.setText("");
        this.activity.orgValue = "";
			return;
		}
		// RechargeTask reads currentPage to choose which card in bankList to charge.
		owner.currentPage = position;
	}
}
