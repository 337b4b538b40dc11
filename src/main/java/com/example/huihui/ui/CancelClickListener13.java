/*
 * Click handler for the share popup's cancel button; it only dismisses the popup it was built
 * with.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener13 implements View.OnClickListener {

	CancelClickListener13(SharePopupWindow6 shareRroinwindows6) {
		Popup = shareRroinwindows6;
	}

	public final void onClick(View view) {
		Popup.dismiss();
	}

	final SharePopupWindow6 Popup;
}
