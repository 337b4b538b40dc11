/*
 * Runnable that passes a share bundle, fixed at construction, to the a method of the activity's
 * tencentAuth object, with a new QzoneShareListener2 receiving the outcome.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QzoneShareRunnable2 implements Runnable {
    final ActivityWeb activity;
    private final Bundle bundle;

    QzoneShareRunnable2(ActivityWeb activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.activity.tencentAuth.a(this.activity.activity, this.bundle, new QzoneShareListener2(this));
    }
}
