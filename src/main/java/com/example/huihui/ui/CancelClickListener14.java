/*
 * Cancel handler for the photo popup; it only dismisses the popup it was built with.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener14 implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		popup.dismiss();
	}

	CancelClickListener14(PhotoPopupWindow3 popupWindow) {
		popup = popupWindow;
	}

	final PhotoPopupWindow3 popup;
}
