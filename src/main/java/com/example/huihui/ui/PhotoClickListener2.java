/*
 * Photo button of DynamicPhotoPopup: it calls MyDynamic.pickPhoto, then closes the popup, as
 * CameraClickListener2 does for the camera button.
 */
package com.example.huihui.ui;

import android.view.View;

final class PhotoClickListener2 implements View.OnClickListener {

	PhotoClickListener2(DynamicPhotoPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.dynamic.pickPhoto();
		popup.dismiss();
	}

	private final DynamicPhotoPopup popup;
}
