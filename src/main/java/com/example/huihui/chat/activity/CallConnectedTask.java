/*
 * Runs on the UI thread after the connection is made, setting the status text that tells the user
 * the other side has not yet accepted.
 */
package com.example.huihui.chat.activity;

final class CallConnectedTask
implements Runnable {
    final CallStateListener callback;

    CallConnectedTask(CallStateListener callStateListener) {
        this.callback = callStateListener;
    }

    @Override
    public final void run() {
        this.callback.activity.callStateText.setText("\u5df2\u7ecf\u548c\u5bf9\u65b9\u5efa\u7acb\u8fde\u63a5\uff0c\u7b49\u5f85\u5bf9\u65b9\u63a5\u53d7...");
    }
}
