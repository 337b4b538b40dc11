/*
 * Forwards each click to MyUserDetail.sendSms for the detail screen it was built with.
 */
package com.example.huihui.ui;

import android.view.View;

final class UserDetailAccessListener implements View.OnClickListener {
	UserDetailAccessListener(MyUserDetail myUserDetail) {
		detail = myUserDetail;
	}

	public final void onClick(View view) {
		MyUserDetail.sendSms(detail);
	}

	final MyUserDetail detail;
}
