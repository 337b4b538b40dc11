/*
 * Closes the share popup when a touch is released above the top of its ll_popup panel, treating
 * that as a tap outside the panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

final class PopupOutsideTouchListener2 implements View.OnTouchListener {

        PopupOutsideTouchListener2(SharePopupWindow3 popup) {
            this.popup = popup;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            View popupContent = popup.contentView.findViewById(R.id.ll_popup);
            int popupTop = popupContent.getTop();
            int touchY = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP && touchY < popupTop) {
                popup.dismiss();
            }
            // Returning true marks every touch as handled, so the view's own touch handling does
            // not run.
            return true;
        }

        private SharePopupWindow3 popup;

    }
