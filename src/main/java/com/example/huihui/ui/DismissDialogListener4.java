/*
 * Dialog button handler that only dismisses the dialog, whatever button index arrives.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener4 implements DialogInterface.OnClickListener {

	final PublicRegister register;

	DismissDialogListener4(PublicRegister register) {
		this.register = register;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
