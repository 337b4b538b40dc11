/*
 * Click listener that only dismisses the HotelTelPopup it was built with; no call is made.
 */
package com.example.huihui.ui;

import android.view.View;

final class HotelTelCancelListener implements View.OnClickListener {
	HotelTelCancelListener(HotelTelPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}

	final HotelTelPopup popup;
}
