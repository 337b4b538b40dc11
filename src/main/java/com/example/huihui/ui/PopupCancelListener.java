/*
 * Dismisses the owning popup when the cancel button is clicked, with no other effect.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupCancelListener implements View.OnClickListener {

	PopupCancelListener(ItemPopupWindow itemPopupWindow) {
		popup = itemPopupWindow;
	}

	public final void onClick(View view) {
		popup.dismiss();
	}

	final ItemPopupWindow popup;
}
