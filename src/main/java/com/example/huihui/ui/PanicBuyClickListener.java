/*
 * Click handler that opens the goods detail screen's call dialog for the shop phone number stored
 * on that screen.
 */
package com.example.huihui.ui;

import android.view.View;

final class PanicBuyClickListener implements View.OnClickListener {
    public PanicBuyClickListener(PanicBuyGoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        this.detail.showCallDialog(this.detail.shopPhone);
    }

    private final PanicBuyGoodsDetail   detail;
}
