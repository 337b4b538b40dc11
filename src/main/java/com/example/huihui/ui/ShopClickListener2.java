/*
 * Opens the MerchantShop screen from MerchantGoodsDetail, choosing what to pass by infoKey. For
 * "1" it sends the merchant id held in priceNote. For any other value it sends the shops data as a
 * string. Both branches add an infokey of "1" or "2" to match the branch taken.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShopClickListener2 implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    ShopClickListener2(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        if (this.detail.infoKey.equals("1")) {
            BasicNameValuePair infoKeyPair = new BasicNameValuePair("infokey", "1");
            BasicNameValuePair merchantIdPair = new BasicNameValuePair("merchantId", this.detail.priceNote);
            ActivityLauncher.startWithParams(this.detail.activity, MerchantShop.class, new NameValuePair[]{merchantIdPair, infoKeyPair});
        }else{
            BasicNameValuePair infoKeyPair = new BasicNameValuePair("infokey", "2");
            // shops must be non-null here, or toString throws a NullPointerException that nothing
            // catches.
            BasicNameValuePair shopsPair = new BasicNameValuePair("shops", this.detail.shops.toString());
            ActivityLauncher.startWithParams(this.detail.activity, MerchantShop.class, new NameValuePair[]{shopsPair, infoKeyPair});
        }
    }
}
