/*
 * When run, calls a on the share activity's tencentAuth field, passing the host activity, the
 * Bundle given at construction and a new QzoneShareListener.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;

class QzoneShareRunnable implements Runnable {
    QzoneShareRunnable(ChatShareActivity activity, Bundle params) {
        this.task = activity;
        this.params = params;
    }

    @Override
    public void run() {
        this.task.tencentAuth.a(this.task.activity, this.params, new QzoneShareListener(this));
    }

    private final Bundle params;

    private final ChatShareActivity task;
}
