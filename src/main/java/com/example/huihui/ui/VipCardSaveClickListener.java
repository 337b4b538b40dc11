/*
 * Save handler on the VIP card screen. It marks the shop request on PublishVIPCard and then runs
 * LoadShopsTask for that card.
 */
package com.example.huihui.ui;

import android.view.View;

final class VipCardSaveClickListener implements View.OnClickListener {
    final PublishVIPCard card;

    VipCardSaveClickListener(PublishVIPCard publishVIPCard) {
        this.card = publishVIPCard;
    }

    @Override
    public final void onClick(View view) {
        PublishVIPCard.markShopRequest(this.card);
        new LoadShopsTask(this.card).execute(new String[]{""});
    }
}
