/*
 * Holds the activity and a prepared share bundle, and when run passes both, with a fresh
 * QzoneShareListener, to the activity's tencentAuth object.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QzoneShareRunnable implements Runnable {
    final ShareWebActivity activity;
    private final Bundle extras;

    QzoneShareRunnable(ShareWebActivity shareWebActivity, Bundle bundle) {
        this.activity = shareWebActivity;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        this.activity.tencentAuth.a(this.activity.activity, this.extras, new QzoneShareListener(this));
    }
}
