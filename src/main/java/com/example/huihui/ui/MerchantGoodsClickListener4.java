/*
 * Click handler that passes the goods detail screen's deadlineNote value to its callPhone method.
 */
package com.example.huihui.ui;

import android.view.View;

final class MerchantGoodsClickListener4 implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        detail.callPhone(detail.deadlineNote);
    }

    MerchantGoodsClickListener4(MerchantGoodsDetail merchantGoodsDetail) {
    	detail = merchantGoodsDetail;
    }

    final MerchantGoodsDetail detail;
}
