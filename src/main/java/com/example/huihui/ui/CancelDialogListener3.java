/*
 * Dialog button listener that dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 关闭对话框的监听器
 */
final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	
	final ActivityPlaneAddPeople activity;
	
	CancelDialogListener3(final ActivityPlaneAddPeople activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(final DialogInterface dialog, final int which) {
    	dialog.dismiss();
    }
}
