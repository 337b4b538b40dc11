/*
 * Touch handler that closes the photo picker popup when a finger lifts above the top edge of its
 * ll_popup panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

/**
 * 点击弹窗外部关闭
 */
final class PopupOutsideTouchListener3 implements View.OnTouchListener {
	final PhotoPickerPopup2 popup;

	PopupOutsideTouchListener3(PhotoPickerPopup2 popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v,
			MotionEvent event) {
		int top = popup.contentView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				popup.dismiss();
			}
		}
		// Returns true, so every touch on the content view is consumed.
		return true;
	}
}
