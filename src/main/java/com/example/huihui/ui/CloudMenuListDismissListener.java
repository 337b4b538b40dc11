/*
 * Click handler that closes the dialog passed to its constructor when the bound view is tapped;
 * nothing else on ActivityCloudMenuList is touched.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class CloudMenuListDismissListener implements View.OnClickListener {
	
	final ActivityCloudMenuList list;
	
	private final Dialog dialog;
	
	CloudMenuListDismissListener(ActivityCloudMenuList list, Dialog dlg) {
		this.list = list;
		this.dialog = dlg;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
