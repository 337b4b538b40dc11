/*
 * Dialog button handler for SelectQunaerCity that only dismisses the dialog, leaving the activity
 * and its result as they were.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
	final SelectQunaerCity city;
	
	DialogCancelListener2(SelectQunaerCity city) {
		this.city = city;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
