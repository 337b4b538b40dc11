/*
 * Dismisses the owning RoomDetailPopup when the bound view, its close icon, is clicked.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupCloseListener implements
		android.view.View.OnClickListener {
	public final void onClick(View view) {
		popup.dismiss();
	}

	final RoomDetailPopup popup;

	PopupCloseListener(RoomDetailPopup popup) {
		this.popup = popup;
	}
}
