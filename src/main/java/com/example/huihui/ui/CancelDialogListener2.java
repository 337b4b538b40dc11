/*
 * Dismisses the dialog for whichever button was pressed and does nothing else.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class CancelDialogListener2 implements
		android.content.DialogInterface.OnClickListener {
	final ReceiveMoneyAccount owner;

	CancelDialogListener2(ReceiveMoneyAccount activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
