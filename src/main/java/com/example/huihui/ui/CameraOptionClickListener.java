/*
 * Camera button of the photo picker popup: starts the camera for the popup's MerchantPicture with
 * the popup's filePath string, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class CameraOptionClickListener implements View.OnClickListener {
	private final String type;
	final PhotoPickerPopup2 popup;

	CameraOptionClickListener(PhotoPickerPopup2 popup, String type) {
		this.popup = popup;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		MerchantPicture.startCamera(popup.picture, type);
		popup.dismiss();
	}

}
