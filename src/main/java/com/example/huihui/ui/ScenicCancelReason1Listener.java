/*
 * Click listener that sends a cancel with reason code "1" for the detail screen's orderId through
 * ScenicCancelOrderTask, then dismisses the popup at once.
 */
package com.example.huihui.ui;

import android.view.View;

final class ScenicCancelReason1Listener implements View.OnClickListener {
	ScenicCancelReason1Listener(ScenicCancelPopup scenicordercancelpopup) {
		this.popup = scenicordercancelpopup;
	}

	@Override
	public final void onClick(View v) {
		new ScenicCancelOrderTask(popup.detail, (byte) 0).execute(new String[]{
				popup.detail.orderId, "1"});
		popup.dismiss();
	}

	final ScenicCancelPopup popup;
}
