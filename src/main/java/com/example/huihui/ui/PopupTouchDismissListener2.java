/*
 * Closes the popup when a finger is lifted above the visible panel, so the dimmed area over the
 * panel acts as outside.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissListener2 implements View.OnTouchListener {
    PopupTouchDismissListener2(ItemPopupWindow itemPopupWindow) {
    	popup = itemPopupWindow;
    }

	public final boolean onTouch(View view, MotionEvent event) {
		// The panel's top is the cutoff: with a top of 300, lifting at y 100 dismisses and lifting
		// at y 400 does not. Returning true consumes every touch on the content view.
		int height = popup.popupView.findViewById(R.id.ll_popup).getTop();
		int y1 = (int) event.getY();
		// 手指抬起且位于弹出面板上方时关闭
		if ((event.getAction() == MotionEvent.ACTION_UP) && (y1 < height))
			popup.dismiss();
		return true;
	}
	
	final ItemPopupWindow popup;
}
