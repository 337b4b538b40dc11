/*
 * Popup button handler that starts a photo capture through the merchant detail activity, passing
 * the string given at construction, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class CameraClickListener5 implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		MerchantDetailActivity.takePhoto(popup.detailActivity, text);
		popup.dismiss();
	}

	CameraClickListener5(PhotoPopupWindow3 popupWindow, String s) {
		popup = popupWindow;
		text = s;
	}

	private final String text;
	final PhotoPopupWindow3 popup;
}
