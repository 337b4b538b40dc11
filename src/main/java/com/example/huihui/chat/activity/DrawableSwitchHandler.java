/*
 * Swaps the chat screen's microphone image on the handler's thread, using the message's what value
 * as an index into the activity's micImages array.
 */
package com.example.huihui.chat.activity;

import android.os.Handler;
import android.os.Message;

final class DrawableSwitchHandler extends Handler {
    final ChatActivity activity;

    DrawableSwitchHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.micImage.setImageDrawable(this.activity.micImages[message.what]);
    }
}
