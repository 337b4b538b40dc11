/*
 * Stores the text as the adapter's goodsId before starting MerchantShopTask, since
 * MerchantItemClickListener later reads that goodsId for AllotOrderTask.
 */
package com.example.huihui.chat.adapter;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final String text;

    ReloadClickListener(ChatAdapter adapter, String text) {
        this.owner = adapter;
        this.text = text;
    }

    public void onClick(View v) {
        owner.goodsId = text;
        new MerchantShopTask(owner, (byte) 0).execute("");
    }
}
