/*
 * Opens ApplyDelay with the current selection when users.selectedPhones is set, otherwise opens
 * ApplyPubInvCode. The selection fields go out under the parameter names codeStatus, pubCode,
 * pubCodeId and invMember. reason is added only when selectedAccounts is non-null, so ApplyDelay
 * receives either four or five parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class UsersApplyDelayListener implements View.OnClickListener {
	UsersApplyDelayListener(MyUsers myUsers) {
		users = myUsers;
	}

	final MyUsers users;

	public final void onClick(View view) {
		if (users.selectedPhones != null) {
			NameValuePair format = new BasicNameValuePair("codeStatus", users.selectedPhones);
			NameValuePair format2 = new BasicNameValuePair("pubCode", users.selectedEmails);
			NameValuePair format3 = new BasicNameValuePair("pubCodeId", users.selectedIds);
			NameValuePair format4 = new BasicNameValuePair("invMember", users.selectedNames);
			if (users.selectedAccounts != null) {
				NameValuePair format5 = new BasicNameValuePair("reason", users.selectedAccounts);
				ActivityLauncher.startWithParams(users.activity, ApplyDelay.class, new NameValuePair[]{format, format2, format3, format4, format5});
			} else {
				ActivityLauncher.startWithParams(users.activity, ApplyDelay.class, new NameValuePair[]{format, format2, format3, format4});
			}
		} else {
			ActivityLauncher.start(users.activity, ApplyPubInvCode.class);
		}
	}
}
