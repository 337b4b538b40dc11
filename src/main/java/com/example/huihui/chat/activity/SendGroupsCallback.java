/*
 * Send result callback for group sharing. An error posts a failure task and success posts a
 * success task to the UI thread, while progress and the error code and message are ignored.
 */
package com.example.huihui.chat.activity;

import com.easemob.EMCallBack;

final class SendGroupsCallback
implements EMCallBack {
    final SendGroupsActivity activity;

    SendGroupsCallback(SendGroupsActivity sendGroupsActivity) {
        this.activity = sendGroupsActivity;
    }

    public final void onError(int errorCode, String message) {
        this.activity.runOnUiThread(new SendGroupsFailTask(this));
    }

    public final void onProgress(int progress, String status) {
    }

    public final void onSuccess() {
        this.activity.runOnUiThread(new SendGroupsSuccessTask(this));
    }
}
