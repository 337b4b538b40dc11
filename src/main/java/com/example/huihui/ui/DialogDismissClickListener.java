/*
 * Click handler that only closes the dialog passed to its constructor; it sends no request and
 * changes no data on the list screen.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	final MyCloudMenuList listActivity;
	private final Dialog dialog;

	DialogDismissClickListener(MyCloudMenuList listActivity, Dialog dialog) {
		this.listActivity = listActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
