/*
 * Handles a dialog button press on the plane order screen by dismissing that dialog and changing
 * nothing else.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissListener10 implements DialogInterface.OnClickListener {

	final ActivityPlaneOrder activity;

	DialogDismissListener10(ActivityPlaneOrder activityPlaneOrder) {
		activity = activityPlaneOrder;
	}

	public final void onClick(DialogInterface dia, int which) {
		dia.dismiss();
	}

}
