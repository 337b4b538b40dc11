/*
 * Dismisses the phone popup when a touch is released above the button panel, and consumes every
 * touch on the content view.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

/**
 * 触摸屏幕的监听器
 */
final class TelPopupTouchListener implements View.OnTouchListener {

	final FlightOrderTelPopup popup;

	TelPopupTouchListener(FlightOrderTelPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The panel's top edge relative to its parent, so a tap at a smaller y lies above the
		// buttons.
		int height = this.popup.contentView.findViewById(R.id.ll_popup).getTop();
		// 点击的Y坐标
		int y = (int)event.getY();
		// 如果是抬起动作
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// With the panel top at 200, a release at y 150 dismisses the popup, while one at y
			// 250 leaves it open.
			if (y < height) {
				this.popup.dismiss();
			}
		}
		// Returning true consumes all touch events on the content view.
		return true;
	}
}
