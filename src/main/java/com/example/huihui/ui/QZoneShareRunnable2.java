/*
 * Runnable that, when run, hands the goods detail activity and the bundle given at construction to
 * the detail's auth object, together with a new AuthListener bound to this runnable.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class QZoneShareRunnable2 implements Runnable {
    @Override
    public final void run() {
    	detail.tencentAuth.a(detail.activity, bundle, new AuthListener(this));
    }

    QZoneShareRunnable2(MerchantGoodsDetail merchantGoodsDetail, Bundle bundle) {
    	detail = merchantGoodsDetail;
        this.bundle = bundle;
    }

    private final Bundle bundle;
    final MerchantGoodsDetail detail;
}
