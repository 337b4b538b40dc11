/*
 * Opens the BackMoneyIntro screen with parameters taken from the MerchantGoodsDetail screen,
 * choosing the set by infoKey. When infoKey is "1", it sends the price, short name and logo from
 * the loaded goods JSON plus the goods id. Otherwise it sends the title, buy URL and price read
 * from the visible views.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class BackMoneyClickListener implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    BackMoneyClickListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        BasicNameValuePair infoKeyPair;
        BasicNameValuePair secondPair;
        try {
            // infoKey must be non-null, or this throws a NullPointerException that is not caught
            // here.
            if (this.detail.infoKey.equals("1")) {
                infoKeyPair = new BasicNameValuePair("infokey", "1");
                // Price is rendered with two decimals, so 12.5 becomes "12.50", using the default
                // locale's decimal separator.
                secondPair = new BasicNameValuePair("priceNow", String.format("%.2f", new Object[]{this.detail.goodsJson.getDouble("Price")}));
                BasicNameValuePair svcNamePair = new BasicNameValuePair("svcName", this.detail.goodsJson.getString("SvcSimpleName"));
                BasicNameValuePair logoPair = new BasicNameValuePair("logo", this.detail.logoUrl);
                BasicNameValuePair goodsIdPair = new BasicNameValuePair("merchantGoodsId", this.detail.merchantGoodsId);
                ActivityLauncher.startWithParams(this.detail.activity, BackMoneyIntro.class, new NameValuePair[]{infoKeyPair, secondPair, svcNamePair, logoPair, goodsIdPair});
                return;
            }
            // Any value other than "1" takes this path, which reads no goods JSON and so cannot
            // throw JSONException.
            infoKeyPair = new BasicNameValuePair("infokey", "2");
            secondPair = new BasicNameValuePair("title", this.detail.goodsName.getText().toString());
            BasicNameValuePair urlPair = new BasicNameValuePair("url", this.detail.buyUrl);
            BasicNameValuePair pricePair = new BasicNameValuePair("price", this.detail.priceNow.getText().toString());
            ActivityLauncher.startWithParams(this.detail.activity, BackMoneyIntro.class, new NameValuePair[]{infoKeyPair, secondPair, urlPair, pricePair});
            return;
        }
        catch (JSONException e) {
            // A missing Price or SvcSimpleName key aborts the click before any screen starts; the
            // trace is only printed.
            e.printStackTrace();
            return;
        }
    }
}
