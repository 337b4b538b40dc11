/*
 * Runnable that, when run, passes the goods detail activity, the stored bundle and a new
 * ShareListener2 to the detail's share object.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class ShareRunnable2 implements Runnable {
    @Override
    public final void run() {
    	detail.qqShare.a(detail.activity, bundle, new ShareListener2(this));
    }

    ShareRunnable2(MerchantGoodsDetail merchantGoodsDetail, Bundle bundle) {
    	detail = merchantGoodsDetail;
        this.bundle = bundle;
    }

    private final Bundle bundle;
    final MerchantGoodsDetail detail;
}
