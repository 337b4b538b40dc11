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
		if (users.codeStatus != null) {
			NameValuePair format = new BasicNameValuePair("codeStatus", users.codeStatus);
			NameValuePair format2 = new BasicNameValuePair("pubCode", users.pubCode);
			NameValuePair format3 = new BasicNameValuePair("pubCodeId", users.pubCodeId);
			NameValuePair format4 = new BasicNameValuePair("invMember", users.invMember);
			if (users.reason != null) {
				NameValuePair format5 = new BasicNameValuePair("reason", users.reason);
				ActivityLauncher.startWithParams(users.activity, ApplyDelay.class, new NameValuePair[]{format, format2, format3, format4, format5});
			} else {
				ActivityLauncher.startWithParams(users.activity, ApplyDelay.class, new NameValuePair[]{format, format2, format3, format4});
			}
		} else {
			ActivityLauncher.start(users.activity, ApplyPubInvCode.class);
		}
	}
}
