/*
 * Turns its thread into a looper thread: prepare must run before the handler is created so that
 * the handler binds here, and loop then blocks while it serves the handler's messages.
 */
package com.example.huihui.ui;

import android.os.Looper;

final class MessageLoopRunnable implements Runnable {
    final MemberJoinedListTask task;

    MessageLoopRunnable(MemberJoinedListTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Looper.prepare();
        task.activity.handler = new MessageHandler(this);
        Looper.loop();
    }
}
