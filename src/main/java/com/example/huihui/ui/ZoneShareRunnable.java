/*
 * Runnable that, when run, passes MyCode's activity, the Bundle given at construction and a new
 * ZoneShareListener to code.tencentAuth.a.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class ZoneShareRunnable implements Runnable {

    final MyCode code;

    private final Bundle bundle;

    ZoneShareRunnable(MyCode code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // QQ空间分享
        code.tencentAuth.a(code.activity, bundle, new ZoneShareListener(this));
    }
}
