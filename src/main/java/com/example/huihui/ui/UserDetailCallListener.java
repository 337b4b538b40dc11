/*
 * Confirm button of a call dialog: it closes the dialog, starts android.intent.action.CALL for the
 * number given at construction, and applies a slide-in transition on the detail screen.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UserDetailCallListener implements DialogInterface.OnClickListener {
	UserDetailCallListener(MyUserDetail myUserDetail, String phone) {
		detail = myUserDetail;
		phoneNumber = phone;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		// The number 12345 gives "tel:12345"; the CALL action places the call directly instead of
		// only opening the dialer.
		Uri number = Uri.parse("tel:" + this.phoneNumber);
		Intent dialIntent = new Intent("android.intent.action.CALL", number);
		this.detail.activity.startActivity(dialIntent);
		this.detail.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	final MyUserDetail detail;
	private final String phoneNumber;
}
