/*
 * Closes the comment pop-up when a touch is released above its input panel, hiding the soft
 * keyboard first.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.huihui.ui.R;

final class PopupTouchListener implements View.OnTouchListener {
    final CommentPopup popup;
    private final Activity activity;

    PopupTouchListener(CommentPopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The panel's top edge, from getTop, is compared with the touch's y on the root view. A
        // release above that edge counts as a tap outside the panel.
        int height = this.popup.view.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            this.popup.dismiss();
        }
        // Returning true consumes every touch on the root view, including those inside the panel
        // area.
        return true;
    }
}
