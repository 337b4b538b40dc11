/*
 * Dialog button handler for the PersonalMessage screen that only closes the dialog it is attached
 * to.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener3 implements
		DialogInterface.OnClickListener {
	final PersonalMessage message;

	DismissDialogListener3(PersonalMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
