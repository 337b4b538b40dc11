/*
 * Closes the share popup when a finger is lifted above the top edge of its ll_popup panel,
 * treating that as a tap outside the panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener10 implements View.OnTouchListener {
    final SharePopupWindow4 popup;

    PopupTouchListener10(SharePopupWindow4 popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int height = this.popup.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
            this.popup.dismiss();
        }
        // Every touch is consumed. For example, with the panel top at 400, a release at y 250
        // dismisses the popup and one at y 500 does not.
        return true;
    }
}
