/*
 * When run, calls a on the share activity's qqShare field, passing the host activity, the Bundle
 * given at construction and a new QqShareListener.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;

class QqShareRunnable implements Runnable {
    QqShareRunnable(ChatShareActivity activity, Bundle params) {
        this.task = activity;
        this.params = params;
    }

    @Override
    public void run() {
        this.task.qqShare.a(this.task.activity, this.params, new QqShareListener(this));
    }

    private final Bundle params;

    private final ChatShareActivity task;
}
