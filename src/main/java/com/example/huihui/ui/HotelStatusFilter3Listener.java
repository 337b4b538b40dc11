/*
 * Click listener that starts a CancelHotelOrderTask for the popup's order with "3" as the second
 * argument. It then dismisses the popup without waiting for the request.
 */
package com.example.huihui.ui;

import android.view.View;

final class HotelStatusFilter3Listener implements View.OnClickListener {
	HotelStatusFilter3Listener(HotelOrderActionPopup hotelOrderActionPopup) {
		this.popup = hotelOrderActionPopup;
	}

	@Override
	public final void onClick(View v) {
		new CancelHotelOrderTask(popup.detail).execute(new String[]{
				popup.detail.orderId, "3"});
		popup.dismiss();
	}

	final HotelOrderActionPopup popup;
}
