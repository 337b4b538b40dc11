/*
 * Keeps this payment box exclusive: checking it hides the payment-password row and unchecks the
 * UnionPay, huihui and weixin boxes; unchecking it does nothing.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class BuyPayBalanceChecked implements CompoundButton.OnCheckedChangeListener {
	final MerchantBuyPay pay;

	BuyPayBalanceChecked(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			pay.passwordLayout.setVisibility(View.GONE);
			// Each setChecked(false) that changes a box fires that box's own listener with false.
			pay.unionPayCheckBox.setChecked(false);
			pay.huihuiCheckBox.setChecked(false);
			pay.weixinCheckBox.setChecked(false);
		}
	}
}
