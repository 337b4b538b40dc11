/*
 * Runnable that shares the given Bundle to QQ through the detail screen's share client and reports
 * the outcome to a ShareUiListener. The bundle is passed on as the caller built it.
 */
package com.example.huihui.ui;

import android.os.Bundle;

final class PanicBuyRunnable implements Runnable {
    public PanicBuyRunnable(PanicBuyGoodsDetail detail, Bundle bundle) {
        super();
        this.detail = detail;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // 分享至qq
        this.detail.qqShare.shareToQQ(this.detail.activity,
                this.bundle, new ShareUiListener(this));
    }


    private final Bundle        bundle;

    private final PanicBuyGoodsDetail    detail;
}
