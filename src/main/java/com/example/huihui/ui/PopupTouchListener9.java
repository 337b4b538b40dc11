/*
 * Dismisses the room detail popup when a touch is released above the top of its ll_popup panel.
 * With a top of 300, a release at y 120 closes it and one at y 450 does not.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

final class PopupTouchListener9 implements
		android.view.View.OnTouchListener {
	public final boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Consumes every touch on the content view.
		return true;
	}

	final RoomDetailPopup popup;

	PopupTouchListener9(RoomDetailPopup popup) {
		this.popup = popup;
	}
}
