/*
 * Closes the dialog and opens RechargeType, passing MerchantBuyPay's goodsTag as the realAuStatus
 * parameter. PaymentCheckTask4 sets goodsTag from RealNameAuStatus just before it shows the
 * recharge dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class RealNameConfirmClickListener implements DialogInterface.OnClickListener {
	final MerchantBuyPay pay;

	RealNameConfirmClickListener(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityLauncher.startWithParams(pay.context, RechargeType.class,
		        new NameValuePair[]{new BasicNameValuePair("realAuStatus", pay.goodsTag)});
	}
}
