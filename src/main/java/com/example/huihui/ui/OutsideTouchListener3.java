/*
 * Touch handler on the popup's content view that dismisses the popup when a finger lifts above the
 * ll_popup panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 外部触摸监听器
 */
final class OutsideTouchListener3 implements View.OnTouchListener {
    OutsideTouchListener3(ServiceActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both values are in the content view's coordinates. With the panel top at 600, a
            // release at y 400 dismisses the popup and one at 700 does not.
            if (y < height) {
                popup.dismiss();
            }
        }
        // Returning true consumes every touch, including the ones that do not dismiss.
        return true;
    }

    final ServiceActionPopup popup;
}
