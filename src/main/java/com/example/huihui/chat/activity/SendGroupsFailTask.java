/*
 * Shows the failure toast on the UI thread after a group send fails, and unlike the success path
 * leaves the activity open.
 */
package com.example.huihui.chat.activity;

final class SendGroupsFailTask
implements Runnable {
    final SendGroupsCallback callback;

    SendGroupsFailTask(SendGroupsCallback sendGroupsCallback) {
        this.callback = sendGroupsCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.showToast( "\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001");
    }
}
