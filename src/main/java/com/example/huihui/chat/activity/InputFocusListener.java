/*
 * Switches the chat input bar's background between the active and normal drawables as the message
 * field gains or loses focus. ToTextModeClickListener also sets the active drawable.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.example.huihui.ui.R;

final class InputFocusListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    InputFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            this.activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }
    }
}
