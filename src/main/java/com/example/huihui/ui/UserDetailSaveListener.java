/*
 * Reads the phone field, trims surrounding whitespace and asks the detail screen to show its call
 * dialog for that number; an empty field is passed on as "".
 */
package com.example.huihui.ui;

import android.view.View;

final class UserDetailSaveListener implements View.OnClickListener {
	UserDetailSaveListener(MyUserDetail myUserDetail) {
		detail = myUserDetail;
	}

	public final void onClick(View view) {
		String str = detail.phoneText.getText().toString().trim();
		detail.showCallDialog(str);
	}

	final MyUserDetail detail;
}
