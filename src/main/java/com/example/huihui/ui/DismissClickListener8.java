/*
 * Click handler that closes the share popup without starting any share action.
 */
package com.example.huihui.ui;

import android.view.View;

final class DismissClickListener8 implements View.OnClickListener {
	final SharePopupWindow7 popup;

	DismissClickListener8(SharePopupWindow7 popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
