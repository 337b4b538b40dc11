/*
 * Closes the dialog and starts a new TemplateLoadTask for ActivityBaseInfo with byte 0 and one
 * empty-string argument on each click.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class ReloadDialogConfirmListener implements DialogInterface.OnClickListener {
	final ActivityBaseInfo info;

	ReloadDialogConfirmListener(ActivityBaseInfo activity) {
		this.info = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new TemplateLoadTask(info, (byte) 0).execute(new String[] { "" });
	}
}
