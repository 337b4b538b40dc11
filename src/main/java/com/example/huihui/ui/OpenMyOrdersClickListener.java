/*
 * Click handler that starts MyOrders, using the order type screen's activity field as the
 * launching context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenMyOrdersClickListener implements View.OnClickListener {
    final MyOrderType orderType;

    OpenMyOrdersClickListener(MyOrderType myOrderType) {
        this.orderType = myOrderType;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(this.orderType.activity, MyOrders.class);
    }
}
