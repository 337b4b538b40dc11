/*
 * Posted to the UI thread by the call state listener to put the connecting status text on the call
 * screen.
 */
package com.example.huihui.chat.activity;

final class CallConnectingTask
implements Runnable {
    final CallStateListener callback;

    CallConnectingTask(CallStateListener callStateListener) {
        this.callback = callStateListener;
    }

    @Override
    public final void run() {
        this.callback.activity.callStateText.setText("\u6b63\u5728\u8fde\u63a5\u5bf9\u65b9...");
    }
}
