/*
 * Switches the chat input into text mode. It highlights the input bar, hides the voice button,
 * shows the text input layout and hides the emoji and more-function panels. The send area is set
 * INVISIBLE rather than GONE, so it keeps its space in the layout.
 */
package com.example.huihui.ui;

import android.view.View;

final class InputModeClickListener implements View.OnClickListener {
    final MctChatActivity activity;

    InputModeClickListener(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.voiceButton.setVisibility(View.GONE);
        activity.textInputLayout.setVisibility(View.VISIBLE);
        activity.sendAreaLayout.setVisibility(View.INVISIBLE);
        activity.emojiPanel.setVisibility(View.GONE);
        activity.moreFunctionPanel.setVisibility(View.GONE);
    }
}
