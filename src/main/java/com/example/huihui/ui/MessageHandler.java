/*
 * Handler bound to the looper of the thread that creates it; a message with what 0 calls the
 * activity's syncContacts on that thread, and other codes are ignored.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final MessageLoopRunnable loop;

    MessageHandler(MessageLoopRunnable loop) {
        this.loop = loop;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loop.task.activity.syncContacts();
                break;
        }
    }
}
