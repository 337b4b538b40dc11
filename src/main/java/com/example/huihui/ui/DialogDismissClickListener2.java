/*
 * Dialog button handler that simply dismisses the dialog that delivered the click, whichever
 * button was pressed.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissClickListener2 implements DialogInterface.OnClickListener {
	final MyKeyInfoActivity activity;
	DialogDismissClickListener2(MyKeyInfoActivity activity) {this.activity = activity;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
