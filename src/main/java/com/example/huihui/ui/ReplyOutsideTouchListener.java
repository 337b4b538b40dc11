/*
 * Closes the reply input popup when a touch is released above its ll_popup area, hiding the soft
 * keyboard first; every touch on popupView is consumed.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class ReplyOutsideTouchListener implements android.view.View.OnTouchListener {
	final ReplyInputPopup popup;

	ReplyOutsideTouchListener(ReplyInputPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// 点击弹出区域上方时关闭
		int top = this.popup.popupView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
			this.popup.dynamic.hideSoftInput();
			this.popup.dismiss();
		}

		return true;
	}
}
