/*
 * Touch handler for the album popup's content view. It compares each touch's y with the top of the
 * ll_popup panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

final class OutsideTouchDismissListener implements View.OnTouchListener {
    final AlbumPopupWindow dialog;

    OutsideTouchDismissListener(AlbumPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The top is read on every event, so the threshold follows the panel's current layout
        // position.
        int height = this.dialog.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        // Dismiss when the touch is released above the popup panel
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                this.dialog.dismiss();
            }
        }
        // Returning true for every event means the content view consumes all touches it receives.
        return true;
    }
}
