package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class BankStationClickListener implements View.OnClickListener {
	final ReceiveMoneyAccount owner;

	BankStationClickListener(ReceiveMoneyAccount activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		BasicNameValuePair param = new BasicNameValuePair("orgCode",
				owner.bankCode);
		ActivityLauncher.startForResult(owner.self,
				SelectBankStationActivity.class, 100, new NameValuePair[] { param });
	}
}
