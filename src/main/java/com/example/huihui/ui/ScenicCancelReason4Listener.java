/*
 * Click listener that sends a cancel with reason code "4" for the detail screen's orderId through
 * ScenicCancelOrderTask, then dismisses the popup at once.
 */
package com.example.huihui.ui;

import android.view.View;

final class ScenicCancelReason4Listener implements View.OnClickListener {
	ScenicCancelReason4Listener(ScenicCancelPopup scenicordercancelpopup) {
		this.popup = scenicordercancelpopup;
	}

	@Override
	public final void onClick(View v) {
		new ScenicCancelOrderTask(popup.detail, (byte) 0).execute(new String[]{
				popup.detail.orderId, "4"});
		popup.dismiss();
	}

	final ScenicCancelPopup popup;
}
