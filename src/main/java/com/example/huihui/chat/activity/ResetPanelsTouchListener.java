/*
 * On any touch of its view, hides the keyboard and collapses the chat screen's more panel, emoji
 * container and button container. It also restores the unselected emoticon button.
 */
package com.example.huihui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class ResetPanelsTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ResetPanelsTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideKeyboard();
        this.activity.morePanel.setVisibility(View.GONE);
        this.activity.emoticonsNormalButton.setVisibility(View.VISIBLE);
        this.activity.emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        this.activity.emojiContainer.setVisibility(View.GONE);
        this.activity.buttonContainer.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the touched view still processes it.
        return false;
    }
}
