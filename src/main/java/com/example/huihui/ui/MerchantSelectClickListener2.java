/*
 * Opens the merchant picker for the shop form with the chosen areaId, type merchant and request
 * code 103, but only after an area has been picked.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class MerchantSelectClickListener2 implements View.OnClickListener {
    final AddShop shop;

    MerchantSelectClickListener2(AddShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // The area snapshot is refreshed here too, so AreaTextWatcher compares later edits against
        // the text present at this click.
        this.shop.reserved2 = this.shop.areaEdit.getText().toString();
        this.shop.reservedCount = 103;
        if (this.shop.reserved2 == null || this.shop.reserved2.equals("")) {
            this.shop.showMessage("请先选择区域");
            return;
        }
        ActivityLauncher.startForResult(this.shop.activity, SelectCityActivity.class, this.shop.reservedCount, new NameValuePair[]{new BasicNameValuePair("areaId", this.shop.areaId), new BasicNameValuePair("type", "merchant")});
    }
}
