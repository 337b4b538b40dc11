/*
 * Touch handler for the photo popup that dismisses it when a finger lifts at a y above the top of
 * the ll_popup panel. Returning true consumes every touch.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PhotoPopupTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int i = popup.contentView.findViewById(R.id.ll_popup).getTop();
		int j = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (j < i) {
				popup.dismiss();
			}
		}
		return true;
	}

	PhotoPopupTouchListener(PhotoPopupWindow3 popupWindow) {
		popup = popupWindow;
	}

	final PhotoPopupWindow3 popup;
}
