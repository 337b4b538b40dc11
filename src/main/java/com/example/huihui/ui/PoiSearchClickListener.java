/*
 * Opens the map address search screen seeded with the shop form's current address text, its stored
 * map coordinates and its level value.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PoiSearchClickListener implements View.OnClickListener {
    final AddShop shop;

    PoiSearchClickListener(AddShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // the address screen saves these back when its search finds nothing (as for an edited shop)
        BasicNameValuePair key1 = new BasicNameValuePair("address", this.shop.shopAddressEdit.getText().toString());
        BasicNameValuePair key2 = new BasicNameValuePair("mapX", this.shop.mapX);
        BasicNameValuePair key3 = new BasicNameValuePair("mapY", this.shop.mapY);
        // The level value travels under the key HC.
        BasicNameValuePair key4 = new BasicNameValuePair("HC", this.shop.level);
        // Started without a request code, so nothing in this listener receives a picked address
        // back.
        ActivityLauncher.startWithParams(this.shop.activity, PoiSearchActivity.class, new NameValuePair[] { key1, key2, key3, key4 });
    }
}
