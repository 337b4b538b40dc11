/*
 * Click handler on the MerchantBuyPay screen that opens ResetPasswordActivity through
 * ActivityLauncher with an empty parameter array.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class ResetPasswordClickListener2 implements View.OnClickListener {
	final MerchantBuyPay pay;

	ResetPasswordClickListener2(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public final void onClick(View view) {
	    ActivityLauncher.startWithParams(pay.context, ResetPasswordActivity.class, new NameValuePair[0]);
	}
}
