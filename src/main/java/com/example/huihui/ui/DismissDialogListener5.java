/*
 * Dialog button handler for ReceiveMoneyAccount that only dismisses the dialog, whatever button
 * was tapped.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener5 implements
		android.content.DialogInterface.OnClickListener {
	final ReceiveMoneyAccount owner;

	DismissDialogListener5(ReceiveMoneyAccount activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
