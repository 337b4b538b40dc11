/*
 * Opens SelectBankStationActivity for a result with request code 100, passing a bank code as
 * orgCode. On AddBankActivity the code is bankCodes at the current pageOffset; on
 * ReceiveMoneyAccount it is the bankCode set by the bank choice dialog.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class BankStationClickListener implements View.OnClickListener {
	final ReceiveMoneyAccount owner;
    final AddBankActivity activity;

	BankStationClickListener(ReceiveMoneyAccount activity) {
		owner = activity;
		this.activity = null;
	}

    BankStationClickListener(AddBankActivity activity) {
        this.owner = null;
        this.activity = activity;
    }

	public final void onClick(View v) {
		if (this.activity != null) {
        // pageOffset is updated by BankPageChangeListener, so the branch list follows the visible
        // card page.
        ActivityLauncher.startForResult(this.activity, SelectBankStationActivity.class, 100, new NameValuePair[]{new BasicNameValuePair("orgCode", this.activity.bankCodes[this.activity.pageOffset])});
			return;
		}
		BasicNameValuePair param = new BasicNameValuePair("orgCode",
				owner.bankCode);
		ActivityLauncher.startForResult(owner.self,
				SelectBankStationActivity.class, 100, new NameValuePair[] { param });
	}
}
