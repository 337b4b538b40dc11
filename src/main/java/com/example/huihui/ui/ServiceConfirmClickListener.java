/*
 * On confirmation, dismisses its dialog and starts CopyServiceTask for the form's current
 * serviceId.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class ServiceConfirmClickListener implements View.OnClickListener {
	final ServiceBaseInfo base;
	private final Dialog dialog;

	ServiceConfirmClickListener(ServiceBaseInfo baseinfo,Dialog alertDialog) {
		this.base = baseinfo;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// serviceId is read at click time, not when the dialog was built.
		new CopyServiceTask(base).execute(new String[] { base.serviceId });
	}
}
