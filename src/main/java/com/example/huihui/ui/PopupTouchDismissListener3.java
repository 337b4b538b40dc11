/*
 * Dismisses the level popup when a touch is released above the ll_popup area, and consumes every
 * touch event.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

final class PopupTouchDismissListener3 implements View.OnTouchListener {
	final LevelPopup dialog;

	PopupTouchDismissListener3(LevelPopup levelPopup) {
		dialog = levelPopup;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		int height = dialog.contentView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		// 点击弹出区域上方时关闭
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// If the top of ll_popup is 300, a release at y 120 dismisses the popup, while a
			// release at 400 does not.
			if (y < height) {
				dialog.dismiss();
			}
		}
		return true;
	}
}
