/*
 * Touch hook for the group list. It hides the soft keyboard from the focused view unless the
 * window's soft input mode equals 2, then returns false so the touch still reaches the view.
 */
package com.example.huihui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener2 implements View.OnTouchListener {
    final GroupsActivity activity;
    
    HideKeyboardTouchListener2(GroupsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.activity.getWindow().getAttributes().softInputMode != 2 && this.activity.getCurrentFocus() != null) {
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
        }
        return false;
    }
}
