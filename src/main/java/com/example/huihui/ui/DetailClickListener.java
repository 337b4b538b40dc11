/*
 * Forwards clicks on its view to MerchantGoodsDetail.openMap and keeps no state of its own.
 */
package com.example.huihui.ui;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    DetailClickListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        detail.openMap();
    }
}
