/*
 * Dismisses the share popup when a touch is lifted above the top edge of its ll_popup panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener12 implements View.OnTouchListener {

	PopupTouchListener12(SharePopupWindow6 shareRroinwindows6) {
		Popup = shareRroinwindows6;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		int i = Popup.contentView.findViewById(R.id.ll_popup).getTop();
		int j = (int) motionevent.getY();
		// 手指抬起且位于弹窗内容上方时关闭
		if (motionevent.getAction() == MotionEvent.ACTION_UP && j < i)
			Popup.dismiss();
		// Returning true consumes every touch the content view receives, whether or not it
		// dismisses.
		return true;
	}

	final SharePopupWindow6 Popup;
}
