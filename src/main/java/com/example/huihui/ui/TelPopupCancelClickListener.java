/*
 * Closes the phone popup when its cancel button is clicked; it does nothing else.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 点击取消按钮的监听器
 */
final class TelPopupCancelClickListener implements View.OnClickListener {

	final FlightOrderTelPopup popup;

	TelPopupCancelClickListener(FlightOrderTelPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		this.popup.dismiss();
	}
}
