/*
 * Opens the pay-type chooser: each click builds a fresh PayTypePopupWindow, which refills the
 * list, and shows it below selectTypeButton offset by 5 and 1 pixels.
 */
package com.example.huihui.ui;

import android.view.View;

final class SelectPayTypeOpenListener implements View.OnClickListener {
	final SelectPayType payType;
	
	SelectPayTypeOpenListener(SelectPayType payType) {
		this.payType = payType;
	}

	@Override
	public final void onClick(View v) {
		this.payType.payAdapter = new PayTypePopupWindow(this.payType, this.payType.activity);
		this.payType.payAdapter.showAsDropDown(this.payType.selectTypeButton, 5, 1);
	}
}
