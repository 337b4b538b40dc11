/*
 * Click listener that closes the ScenicCancelPopup it holds without sending any cancel request.
 */
package com.example.huihui.ui;

import android.view.View;

final class ScenicPopupDismissListener implements View.OnClickListener {
	ScenicPopupDismissListener(ScenicCancelPopup scenicordercancelpopup) {
		this.popup= scenicordercancelpopup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}

	final ScenicCancelPopup popup;
}
