/*
 * Runnable that, when run, passes MyCode's activity, the Bundle given at construction and a new
 * QqShareListener to code.qqShare.a.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QqShareRunnable implements Runnable {

    final MyCode code;

    private final Bundle bundle;

    QqShareRunnable(MyCode code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // QQ分享
        code.qqShare.a(code.activity, bundle, new QqShareListener(this));
    }
}
