/*
 * Opens the credit-exchange screen with the current balance as a "balance" extra. String.valueOf
 * turns it into text, so a balance of 3500 arrives as "3500".
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 打开积分兑换，带上当前积分
 */
final class CreditExchangeClickListener2 implements View.OnClickListener {
	final GradeRecordActivity activity;

	CreditExchangeClickListener2(GradeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NameValuePair balance = new BasicNameValuePair("balance", String.valueOf(activity.balance));
		ActivityLauncher.startWithParams(activity, CreditExchangeActivity.class, new NameValuePair[] { balance });
	}
}
