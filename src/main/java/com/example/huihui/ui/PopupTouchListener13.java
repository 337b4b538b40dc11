/*
 * Touch handler that dismisses the share popup when a touch ends above the ll_popup panel's top
 * edge.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

/**
 * 点击弹出窗外部时消失
 */
final class PopupTouchListener13 implements View.OnTouchListener {
	final SharePopupWindow7 popup;

	PopupTouchListener13(SharePopupWindow7 popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = popup.shareView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: with the panel top at 400 px, a release at y 120 dismisses the popup, while
			// a release at 450 keeps it open.
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
