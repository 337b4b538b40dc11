/*
 * Runs on the UI thread after a successful group send, showing the success toast and then closing
 * the activity.
 */
package com.example.huihui.chat.activity;

final class SendGroupsSuccessTask
implements Runnable {
    final SendGroupsCallback callback;

    SendGroupsSuccessTask(SendGroupsCallback sendGroupsCallback) {
        this.callback = sendGroupsCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.showToast( "\u5206\u4eab\u6210\u529f");
        this.callback.activity.finish();
    }
}
