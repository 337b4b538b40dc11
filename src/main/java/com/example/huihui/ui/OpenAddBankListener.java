/*
 * Click handler that opens AddBankActivity from RechargeActivity through ActivityLauncher, passing
 * no parameters and not waiting for a result.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class OpenAddBankListener implements View.OnClickListener {
	final RechargeActivity owner;

	OpenAddBankListener(RechargeActivity activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		ActivityLauncher.startWithParams(owner,AddBankActivity.class, new NameValuePair[0]);
	}
}
