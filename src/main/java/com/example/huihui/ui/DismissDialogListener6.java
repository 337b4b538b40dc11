/*
 * Closes the dialog the button belongs to, with no other effect.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/** 关闭"不是会员"的提示 */
final class DismissDialogListener6 implements DialogInterface.OnClickListener {
	final SearchNumber searchNumber;

	DismissDialogListener6(SearchNumber searchNumber) {
		this.searchNumber = searchNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
