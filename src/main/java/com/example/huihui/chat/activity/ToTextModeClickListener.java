/*
 * On click, marks the input bar active, closes the more panel, emoji container and button
 * container, and resets the emoticon buttons to unselected. Unlike ResetPanelsTouchListener, it
 * leaves the keyboard alone.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.example.huihui.ui.R;

final class ToTextModeClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ToTextModeClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        this.activity.morePanel.setVisibility(View.GONE);
        this.activity.emoticonsNormalButton.setVisibility(View.VISIBLE);
        this.activity.emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        this.activity.emojiContainer.setVisibility(View.GONE);
        this.activity.buttonContainer.setVisibility(View.GONE);
    }
}
