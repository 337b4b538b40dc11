/*
 * Touch handler on the popup's root view that dismisses the popup when a finger lifts above the
 * top of the ll_popup panel. It returns true, so every touch is consumed.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissListener implements View.OnTouchListener {
    final MenuOrderDetailPopup popup;

    PopupTouchDismissListener(MenuOrderDetailPopup menuOrderDetailPopup) {
        this.popup = menuOrderDetailPopup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // For example, with the panel's top at 600, lifting at y 400 dismisses the popup and
        // lifting at y 700 does not.
        int height = this.popup.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
            this.popup.dismiss();
        }
        return true;
    }
}
