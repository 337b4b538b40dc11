package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

final class PopupOutsideTouchListener4 implements View.OnTouchListener {
    final AdvertTypePopupWindow advertWindow;

    PopupOutsideTouchListener4(AdvertTypePopupWindow advertWindow) {
        this.advertWindow = advertWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int height = this.advertWindow.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        // Dismiss when the touch is released above the popup panel
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                this.advertWindow.dismiss();
            }
        }
        return true;
    }
}
