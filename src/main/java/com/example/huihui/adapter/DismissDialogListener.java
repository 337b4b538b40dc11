/*
 * Dialog button handler that only dismisses the dialog; the unfavorite prompt uses it for its
 * cancel choice.
 */
package com.example.huihui.adapter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final TicketAdapter2 adapter;

	DismissDialogListener(TicketAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
