package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissTouchListener2 implements View.OnTouchListener {
    final SharePopupWindow5 popup;

    PopupDismissTouchListener2(SharePopupWindow5 popup) {
        this.popup = popup;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        int top = popup.view.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        // Dismiss when the touch is released above the popup content
        if ((event.getAction() == 1) && (y < top)) {
            popup.dismiss();
        }
        return true;
    }
}
