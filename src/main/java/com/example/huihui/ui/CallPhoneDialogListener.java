/*
 * Dialog button handler that closes the dialog and then dials the stored number straight away,
 * launching the call from the activity's activity field with a slide-in transition.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallPhoneDialogListener implements DialogInterface.OnClickListener {
	private final String phone;
	final MerchantActivity activity;

	CallPhoneDialogListener(MerchantActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed for any button, because the value of which is ignored.
		dialog.dismiss();

		// 用intent启动拨打电话
		Uri uri = Uri.parse("tel:" + phone);
		// ACTION_CALL places the call directly rather than opening the dialer, so the app needs
		// the call permission.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		activity.activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
