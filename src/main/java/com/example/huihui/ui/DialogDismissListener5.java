/*
 * Click handler that only closes the dialog it was built with, leaving the SelectCity screen and
 * its data unchanged.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dialog监听器
 *
 */
final class DialogDismissListener5 implements View.OnClickListener {
	
	DialogDismissListener5(SelectCity selectCity, Dialog dialog) {
		this.selectCity = selectCity;
		this.dialog = dialog;
	}
	
	SelectCity selectCity;
	private final Dialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
