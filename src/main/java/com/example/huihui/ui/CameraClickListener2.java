/*
 * Camera button of DynamicPhotoPopup: it asks the owning MyDynamic to take a photo, then closes
 * the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class CameraClickListener2 implements View.OnClickListener {

	CameraClickListener2(DynamicPhotoPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.dynamic.takePhoto();
		popup.dismiss();
	}

	private final DynamicPhotoPopup popup;
}
