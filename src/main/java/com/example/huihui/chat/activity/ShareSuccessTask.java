/*
 * Runs on the UI thread after a successful share send, showing the success toast and then closing
 * the activity.
 */
package com.example.huihui.chat.activity;

final class ShareSuccessTask
implements Runnable {
    final ShareCallback callback;

    ShareSuccessTask(ShareCallback shareCallback) {
        this.callback = shareCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.showToast( "\u5206\u4eab\u6210\u529f");
        this.callback.activity.finish();
    }
}
