/*
 * Cancels an order from its row: the order id captured when the row was bound is passed to the
 * owning adapter's activity cancel method.
 */
package com.example.huihui.adapter;

import android.view.View;

final class CancelOrderClick implements View.OnClickListener {
    final OrderAdapter adapter;
    private final String orderId;

    CancelOrderClick(OrderAdapter adapter, String orderId) {
        this.adapter = adapter;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.cancel(orderId);
    }
}
