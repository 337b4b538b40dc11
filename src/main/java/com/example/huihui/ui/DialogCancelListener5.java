/*
 * Dialog button handler for the MerchantDetail screen that only closes the dialog and leaves all
 * screen state untouched.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogCancelListener5 implements DialogInterface.OnClickListener {
	final MerchantDetail detail;

	DialogCancelListener5(MerchantDetail activity) {
		detail = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
