/*
 * Closes the pay-type popup when a finger lifts above the ll_popup panel, e.g. with the panel top
 * at 400 a release at y 250 dismisses and one at 500 does not.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PayTypePopupTouchListener implements View.OnTouchListener {
	final PayTypePopupWindow popup;
	
	PayTypePopupTouchListener(PayTypePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		int height = this.popup.popupView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				this.popup.dismiss();
				
			}
		}
		// Returning true consumes every touch on the backdrop.
		return true;
	}
}
