/*
 * Closes the dialog it was created with when its view is clicked, and takes no other action.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener10 implements View.OnClickListener {

	final MyAddressAdd add;
	private final Dialog dialog;

	DismissDialogListener10(MyAddressAdd myaddressadd, Dialog dialog1) {
		add = myaddressadd;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
