/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class CancelClickListener4 implements DialogInterface.OnClickListener {
	
	final PublishedActivity activity;
	
	CancelClickListener4(final PublishedActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
