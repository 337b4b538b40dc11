/*
 * Closes the popup when a touch is released above the top of the ll_popup panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener7 implements View.OnTouchListener {
	final SharePopupWindow2 popup;
	
	PopupTouchListener7(SharePopupWindow2 popup){
		this.popup = popup;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Returning true consumes every touch on the content view, including touches inside the
		// panel.
		return true;
	}
}
