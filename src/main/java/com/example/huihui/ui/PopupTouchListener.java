/*
 * Dismisses the photo popup when a touch is released above the ll_popup panel's top edge, and
 * consumes every touch.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
    final PhotoPopupWindow popup;

    PopupTouchListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with the panel top at 900 px, a release at y 400 dismisses and a
            // release at y 950 does not.
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
