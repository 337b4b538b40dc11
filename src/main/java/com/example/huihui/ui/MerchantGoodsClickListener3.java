package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Opens MerchantGoods for the merchant in this chat, passing merchantId, merchantShopId and an
 * infokey of "1" as launch parameters. merchantId is filled in by MerchantDetailTask.
 */
final class MerchantGoodsClickListener3 implements View.OnClickListener {
    final MctChatActivity activity;

    MerchantGoodsClickListener3(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startWithParams(this.activity.activity, MerchantGoods.class, new NameValuePair[]{new BasicNameValuePair("merchantId", this.activity.merchantId), new BasicNameValuePair("merchantShopId", this.activity.merchantShopId), new BasicNameValuePair("infokey", "1")});
    }
}
