/*
 * Starts an AddToCartTask for the goods shown on the MerchantGoodsDetail screen on each click,
 * passing its merchantGoodsId as the only parameter.
 */
package com.example.huihui.ui;

import android.view.View;

final class AddToCartClickListener implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    AddToCartClickListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        new AddToCartTask(this.detail, (byte) 0).execute(new String[]{this.detail.merchantGoodsId});
    }
}
