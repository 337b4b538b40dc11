/*
 * Dialog button handler that only dismisses the dialog, whichever button index was pressed.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
	final MerchantActivity activity;

	DismissDialogClickListener2(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
