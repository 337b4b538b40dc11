/*
 * Swaps the input bar background between the active and normal drawables as the watched view gains
 * or loses focus. This makes the bar show whether it is currently taking input.
 */
package com.example.huihui.ui;

import android.view.View;

final class InputBarFocusListener implements View.OnFocusChangeListener {
    final MctChatActivity activity;

    InputBarFocusListener(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }
    }
}
