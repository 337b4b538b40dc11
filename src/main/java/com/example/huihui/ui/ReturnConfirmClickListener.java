/*
 * Positive button of the return confirmation: it closes the dialog and then passes the key id
 * captured at construction to MyKeyInfoActivity.useKey.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class ReturnConfirmClickListener implements DialogInterface.OnClickListener {
	final MyKeyInfoActivity activity;
	ReturnConfirmClickListener(MyKeyInfoActivity activity, String keyId){
		this.activity = activity;
		this.keyId = keyId;
	}
	private final String keyId;
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    	dialog.dismiss();
    	this.activity.useKey(this.keyId);
    }
}
