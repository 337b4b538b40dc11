/*
 * Send result callback for the share screen. An error posts ShareFailTask and success posts
 * ShareSuccessTask to the UI thread, while progress and the error details are ignored.
 */
package com.example.huihui.chat.activity;

import com.easemob.EMCallBack;

final class ShareCallback
implements EMCallBack {
    final ShareMessageActivity activity;

    ShareCallback(ShareMessageActivity shareMessageActivity) {
        this.activity = shareMessageActivity;
    }

    public final void onError(int errorCode, String message) {
        this.activity.runOnUiThread(new ShareFailTask(this));
    }

    public final void onProgress(int progress, String status) {
    }

    public final void onSuccess() {
        this.activity.runOnUiThread(new ShareSuccessTask(this));
    }
}
