/*
 * Controls the payment-password row together with this box: checking shows the row and unchecks
 * the UnionPay, alipay and weixin boxes.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class BuyPayOtherChecked implements CompoundButton.OnCheckedChangeListener {
	final MerchantBuyPay pay;

	BuyPayOtherChecked(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			pay.passwordLayout.setVisibility(View.VISIBLE);
			pay.unionPayCheckBox.setChecked(false);
			pay.alipayCheckBox.setChecked(false);
			pay.weixinCheckBox.setChecked(false);
			return;
		}
		// This runs only on uncheck, including when another box's listener clears this one, so the
		// password row closes along with it.
		pay.passwordLayout.setVisibility(View.GONE);
	}
}
