/*
 * Cancel button of the photo picker popup; it only dismisses the popup and starts neither the
 * camera nor the gallery.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener15 implements View.OnClickListener {
	final PhotoPickerPopup2 popup;

	CancelClickListener15(PhotoPickerPopup2 popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
