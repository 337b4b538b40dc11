/*
 * On check, hides the password row and unchecks the alipay, huihui and weixin boxes so only this
 * payment option stays selected; unchecking is ignored.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class BuyPayUnionChecked implements CompoundButton.OnCheckedChangeListener {
	final MerchantBuyPay pay;

	BuyPayUnionChecked(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			pay.passwordLayout.setVisibility(View.GONE);
			// Changing a box here triggers that box's own listener with false.
			pay.alipayCheckBox.setChecked(false);
			pay.huihuiCheckBox.setChecked(false);
			pay.weixinCheckBox.setChecked(false);
		}
	}
}
