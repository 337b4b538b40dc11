/*
 * Touch handler for the share popup's content view; it returns true for every event, so it
 * consumes all the touches it receives.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指在弹出内容区域上方抬起时，关闭该窗体。
 * 
 */
final class PopupTouchListener2 implements View.OnTouchListener {

	final SharePopup popup;
	PopupTouchListener2(SharePopup sharePopup){
		popup = sharePopup;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Example: if ll_popup's top is 400, lifting the finger at y 250 dismisses the popup,
		// while lifting it at y 500, inside the panel, does not.
		int height = popup.contentView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
