/*
 * Compares the height of a touch with the top of the ll_popup panel to decide whether
 * DynamicPhotoPopup should close.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener2 implements View.OnTouchListener {

	OutsideTouchListener2(DynamicPhotoPopup popup) {
		this.popup = popup;
	}

	// dismiss when a touch is released above the popup panel
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Example: with the panel top at 800 pixels, a release at y 300 dismisses the popup and a
		// release at 900 does not.
		int y = popup.contentView.findViewById(R.id.ll_popup).getTop();
		int i = (int) motionEvent.getY();
		if (motionEvent.getAction() == MotionEvent.ACTION_UP && i < y)
			popup.dismiss();
		// Returns true for every event that reaches the content view, so this view consumes it.
		return true;
	}

	private final DynamicPhotoPopup popup;
}
