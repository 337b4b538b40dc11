/*
 * Makes this payment box exclusive: when it is checked, the password row is hidden and the alipay,
 * huihui and UnionPay boxes are cleared; unchecking changes nothing.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class BuyPayBankChecked implements CompoundButton.OnCheckedChangeListener {
	final MerchantBuyPay pay;

	BuyPayBankChecked(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			pay.passwordLayout.setVisibility(View.GONE);
			// Clearing a box this way also runs that box's listener with false.
			pay.alipayCheckBox.setChecked(false);
			pay.huihuiCheckBox.setChecked(false);
			pay.unionPayCheckBox.setChecked(false);
		}
	}
}
