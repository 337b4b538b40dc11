/*
 * Picks one of three screens for the bank-account entry from the member's real-name status in
 * PersonalMessage.realAuthStatus, and opens it with no extra parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class BankAccountClickListener implements View.OnClickListener {
	final PersonalMessage message;

	BankAccountClickListener(PersonalMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// Equal to validKey goes to MyBankListActivity and equal to notCertifiedKey goes to
		// RealAccountActivity. Any other value, null included when the keys are non-null, goes to
		// RealAccountStatusActivity.
		if (AppKeys.validKey.equals(message.realAuthStatus)) {
			ActivityLauncher.startWithParams(message.activity,
					MyBankListActivity.class, new NameValuePair[0]);
        }else if(AppKeys.notCertifiedKey
                .equals(message.realAuthStatus)) {
            ActivityLauncher.startWithParams(message.activity,
                    RealAccountActivity.class, new NameValuePair[0]);
        }else {
            ActivityLauncher.startWithParams(message.activity,
                    RealAccountStatusActivity.class, new NameValuePair[0]);
        }

	}
}
