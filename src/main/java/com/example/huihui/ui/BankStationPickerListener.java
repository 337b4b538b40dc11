/*
 * Opens SelectBankStationActivity for a result with request code 100, passing the current bankCode
 * as orgCode, so a bank should be chosen first.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 选开户网点 */
final class BankStationPickerListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	BankStationPickerListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.startForResult(activity.activity, SelectBankStationActivity.class, 100,
				new NameValuePair[] { new BasicNameValuePair("orgCode", activity.bankCode) });
	}
}
