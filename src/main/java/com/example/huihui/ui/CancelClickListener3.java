/*
 * Cancel button of DynamicPhotoPopup, which closes the popup without asking MyDynamic for any
 * photo action.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener3 implements View.OnClickListener {

	CancelClickListener3(DynamicPhotoPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.dismiss();
	}

	private final DynamicPhotoPopup popup;
}
