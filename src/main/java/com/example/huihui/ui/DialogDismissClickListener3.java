/*
 * Click listener that closes the dialog given to its constructor when the view is tapped; nothing
 * else happens on click.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener3 implements View.OnClickListener {
	
	final ActivityMenuSeatManage activity;
	private final Dialog dialog;

	DialogDismissClickListener3(ActivityMenuSeatManage activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
