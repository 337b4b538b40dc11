/*
 * Opens the CustomServiceList screen for the shop shown on MerchantGoodsDetail, passing the
 * merchant id and the merchant shop id.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CustomServiceClickListener implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    CustomServiceClickListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        // priceNote is where ServiceDetailTask stores the goods' "MerchantID", so that value is
        // sent here under the merchantId key.
        BasicNameValuePair merchantIdPair = new BasicNameValuePair("merchantId", detail.priceNote);
        BasicNameValuePair shopIdPair = new BasicNameValuePair("merchantShopId", detail.merchantShopId);
        ActivityLauncher.startWithParams(detail.activity, CustomServiceList.class, new NameValuePair[]{merchantIdPair, shopIdPair});
    }
}
