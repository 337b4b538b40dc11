/*
 * Album button of the photo picker popup: opens the gallery for the popup's MerchantPicture, then
 * dismisses the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PhotoOptionClickListener implements View.OnClickListener {
	final PhotoPickerPopup2 popup;

	PhotoOptionClickListener(PhotoPickerPopup2 popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		MerchantPicture.startGallery(popup.picture);
		popup.dismiss();
	}
}
