/*
 * Dismisses the dialog it was built with and does nothing else; onClick does not use the stored
 * ServiceBaseInfo.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class ServiceCancelClickListener implements View.OnClickListener {
	final ServiceBaseInfo base;
	private final Dialog dialog;

	ServiceCancelClickListener(ServiceBaseInfo baseinfo,Dialog alertDialog) {
		this.base = baseinfo;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}


}
