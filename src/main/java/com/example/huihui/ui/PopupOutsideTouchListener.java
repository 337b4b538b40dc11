/*
 * Touch handler shared by two popups. With an AdvertTypePopupWindow it measures against that
 * window's content view; otherwise it uses a PhotoPickerPopup's view. Each constructor sets one
 * target and leaves the other null, and the advert branch is checked first.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupOutsideTouchListener implements View.OnTouchListener {
    public PopupOutsideTouchListener(final PhotoPickerPopup popup) {
        this.popup = popup;
        this.advertWindow = null;
    }

    PopupOutsideTouchListener(AdvertTypePopupWindow advertWindow) {
        this.popup = null;
        this.advertWindow = advertWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.advertWindow != null) {
            int height = this.advertWindow.contentView.findViewById(R.id.ll_popup).getTop();
            // Example: with the panel top at 600, lifting the finger at y 400 dismisses the
            // window, while lifting it at 700 does not.
            int y = (int) event.getY();
            // Dismiss when the touch is released above the popup panel
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    this.advertWindow.dismiss();
                }
            }
            // Returning true consumes the down event too, so the later up event is still delivered
            // to this listener.
            return true;
        }
        int height = this.popup.view.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y < height){
                this.popup.dismiss();
            }
        }                
        // Every event is consumed, and only ACTION_UP above the panel dismisses the popup.
        return true;
    }

    private final PhotoPickerPopup  popup;
    final AdvertTypePopupWindow advertWindow;
}
