/*
 * Confirms an address deletion by closing the dialog and then running a DeleteAddressTask for the
 * form's current addressId. On success that task finishes the screen.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class ConfirmDeleteListener implements View.OnClickListener {

	final MyAddressAdd add;
	private final Dialog dialog;

	ConfirmDeleteListener(MyAddressAdd myaddressadd, Dialog dialog1) {
		add = myaddressadd;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		new DeleteAddressTask(add, (byte) 0).execute(new String[] { add.addressId });
	}
}
