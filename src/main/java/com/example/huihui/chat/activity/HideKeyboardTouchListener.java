/*
 * Hides the soft keyboard whenever the chat history screen is touched. It never consumes the
 * event, so the touched view still handles it.
 */
package com.example.huihui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final ChatHistoryActivity activity;

    HideKeyboardTouchListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Does nothing when the soft input mode is exactly 2 (SOFT_INPUT_STATE_HIDDEN) or nothing
        // has focus, because the window token comes from the focused view.
        if (this.activity.activity.getWindow().getAttributes().softInputMode == 2 || this.activity.activity.getCurrentFocus() == null)
            return false;
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.activity.getCurrentFocus().getWindowToken(), 2);
        return false;
    }
}
