/*
 * Touch handler on the popup content that dismisses the popup when a touch is released above the
 * menu panel.
 */
package com.example.huihui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.ui.R;

final class PopupTouchListener2
implements View.OnTouchListener {
    final ImageMenuPopup popup;

    PopupTouchListener2(ImageMenuPopup imageMenuPopup) {
        this.popup = imageMenuPopup;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // For example, with the panel top at 600, lifting the finger at y 300 closes the popup and
        // lifting at 700 does not. Returning true consumes every touch.
        int top = this.popup.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int)motionEvent.getY();
        // dismiss when the touch is released above the popup content
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && y < top) {
            this.popup.dismiss();
        }
        return true;
    }
}
