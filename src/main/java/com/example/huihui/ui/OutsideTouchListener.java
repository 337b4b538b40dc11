/*
 * Touch handler on the content view of MenuItemPopup that closes the popup when a finger lifts
 * above the ll_popup area.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

final class OutsideTouchListener implements View.OnTouchListener {

    final MenuItemPopup popup;

    OutsideTouchListener(MenuItemPopup popup) {
        this.popup = popup;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.ll_popup).getTop();

        int y = (int) event.getY();

        // Only ACTION_UP is tested: with ll_popup's top at 300, a release at y 100 dismisses the
        // popup and one at y 400 does not. Returning true consumes every event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }

        return true;
    }
}
