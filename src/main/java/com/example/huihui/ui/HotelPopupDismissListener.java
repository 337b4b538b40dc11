/*
 * Click listener that dismisses the HotelOrderActionPopup passed to its constructor, whichever
 * view was clicked.
 */
package com.example.huihui.ui;

import android.view.View;

final class HotelPopupDismissListener implements View.OnClickListener {
	HotelPopupDismissListener(HotelOrderActionPopup hotelOrderActionPopup) {
		this.popup = hotelOrderActionPopup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}

	final HotelOrderActionPopup popup;
}
