/*
 * Handles a choice in the sex dialog: it dismisses the dialog, then writes 男 (male) for item 0 or
 * 女 (female) for item 1 into the register's sex field; any other index leaves the field unchanged.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class GenderPickListener implements DialogInterface.OnClickListener {

	final PublicRegister register;

	GenderPickListener(PublicRegister register) {
		this.register = register;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
			case 0:
				register.sexInput.setText("男");
				break;
			case 1:
				register.sexInput.setText("女");
				break;
		}
	}

}
