/*
 * Touch listener for a MenuSelectPopup that dismisses it when a touch ends above the top of the
 * ll_popup panel in the popup's view, and consumes every touch.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class ScenicPopupTouchListener implements View.OnTouchListener {
	ScenicPopupTouchListener(MenuSelectPopup scenicorderpopup) {
		this.popup = scenicorderpopup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = popup.view.findViewById(R.id.ll_popup).getTop();

		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}

	final MenuSelectPopup popup;
}
