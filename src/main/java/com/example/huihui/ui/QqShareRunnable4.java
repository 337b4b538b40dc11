/*
 * Runnable that passes a share bundle, fixed at construction, to the a method of the activity's
 * qqShare object, with a new QqShareListener4 receiving the outcome.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QqShareRunnable4 implements Runnable {
    final ActivityWeb activity;
    private final Bundle bundle;

    QqShareRunnable4(ActivityWeb activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.activity.qqShare.a(this.activity.activity, this.bundle, new QqShareListener4(this));
    }
}
