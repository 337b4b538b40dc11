/*
 * Camera button: asks ShareDynamic.takePhoto to start a capture for the sharing screen, then
 * closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupCameraClickListener2 implements View.OnClickListener {
	final SharePopupWindow2 popup;
	PopupCameraClickListener2(SharePopupWindow2 popup){
		this.popup = popup;
	}
	@Override
	public final void onClick(View v) {
		ShareDynamic.takePhoto(popup.shareActivity);
		popup.dismiss();
	}
}
