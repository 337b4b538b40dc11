/*
 * Holds the activity and a prepared share bundle, and when run passes both, with a fresh
 * QqShareListener2, to the activity's qqShare object.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QqShareRunnable2 implements Runnable {
    final ShareWebActivity activity;
    private final Bundle extras;

    QqShareRunnable2(ShareWebActivity shareWebActivity, Bundle bundle) {
        this.activity = shareWebActivity;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        this.activity.qqShare.a(this.activity.activity, this.extras, new QqShareListener2(this));
    }
}
