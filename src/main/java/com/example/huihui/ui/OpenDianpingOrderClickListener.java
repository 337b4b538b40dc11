/*
 * Click handler that starts DianpingOrder, using the order type screen's activity field as the
 * launching context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenDianpingOrderClickListener implements View.OnClickListener {
    final MyOrderType orderType;

    OpenDianpingOrderClickListener(MyOrderType myOrderType) {
        this.orderType = myOrderType;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(this.orderType.activity, DianpingOrder.class);
    }
}
