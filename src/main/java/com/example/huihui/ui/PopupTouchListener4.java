/*
 * Dismisses the share popup when a touch is released above the top of the ll_popup panel, for
 * example a release at y 250 when the top is 400, and consumes every touch by returning true.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener4 implements View.OnTouchListener {

        final  SharePopupWindow popup;


        PopupTouchListener4(SharePopupWindow popup) {
            this.popup = popup;
        }

		@Override
		public final boolean onTouch(View arg0, MotionEvent me) {
			final int top = popup.contentView.findViewById(R.id.ll_popup).getTop();
			final int y = (int)me.getY();
			if (me.getAction() == MotionEvent.ACTION_UP && y < top) {
				popup.dismiss();
			}
			return true;
		}

    }
