/*
 * Starts shop selection for a ticket. It marks the shop request on PublishTicket first, because
 * MerchantShopListTask later uses ticket.shopRequest as its result code.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShopListClickListener implements View.OnClickListener {
    final PublishTicket ticket;

    ShopListClickListener(PublishTicket publishTicket) {
        this.ticket = publishTicket;
    }

    @Override
    public final void onClick(View view) {
        PublishTicket.markShopRequest(this.ticket);
        new MerchantShopListTask(this.ticket, (byte) 0).execute(new String[]{""});
    }
}
