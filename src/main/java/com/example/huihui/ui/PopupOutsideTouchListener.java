package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupOutsideTouchListener implements View.OnTouchListener {
    public PopupOutsideTouchListener(final PhotoPickerPopup popup) {
        this.popup = popup;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = this.popup.view.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y < height){
                this.popup.dismiss();
            }
        }                
        return true;
    }

    private final PhotoPickerPopup  popup;
}
