/*
 * Callback object for the tencent b_2 interface. All three a overloads have empty bodies, so every
 * notification delivered through it is ignored. It only keeps the QZoneShareRunnable2 it was built
 * with.
 */
package com.example.huihui.ui;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

final class AuthListener implements b_2 {
    final QZoneShareRunnable2 owner;

    AuthListener(QZoneShareRunnable2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(d_2 error) {
    }

    @Override
    public final void a(Object response) {
    }
}
