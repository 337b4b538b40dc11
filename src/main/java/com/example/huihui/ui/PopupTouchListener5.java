/*
 * Closes the delete popup when a finger lifts above the top of the ll_popup panel. Example: with
 * the panel top at 600, a release at y 450 dismisses it, but one at 700 does not. It returns true,
 * so every touch is consumed.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener5 implements View.OnTouchListener {
    final DeletePopupWindow popup;

    PopupTouchListener5(DeletePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int height = popup.popupView.findViewById(R.id.ll_popup)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
