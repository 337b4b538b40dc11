/*
 * Handles the buy button of MerchantGoodsDetail. For infoKey "1" it runs a PaymentCheckTask5 with
 * the goods id; otherwise it opens DianpingBuyActivity with the displayed goods name and the buy
 * URL.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class BuyClickListener implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    BuyClickListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        if (this.detail.infoKey.equals("1")) {
            PaymentCheckTask5 task = new PaymentCheckTask5(this.detail, (byte) 0);
            task.execute(new String[]{this.detail.merchantGoodsId});
            // Returning here keeps the external buy screen from also opening.
            return;
        }
        BasicNameValuePair titlePair = new BasicNameValuePair("title", this.detail.goodsName.getText().toString());
        BasicNameValuePair urlPair = new BasicNameValuePair("url", this.detail.buyUrl);
        ActivityLauncher.startWithParams(this.detail.activity, DianpingBuyActivity.class, new NameValuePair[]{titlePair, urlPair});
    }
}
