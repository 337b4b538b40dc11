/*
 * Opens the single-city picker for the shop form with type city and request code 101, after
 * snapshotting the current city text.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CitySelectClickListener2 implements View.OnClickListener {
    final AddShop shop;

    CitySelectClickListener2(AddShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // CityTextWatcher compares later city edits against this snapshot to decide whether to
        // empty area and town.
        this.shop.reserved1 = this.shop.cityEdit.getText().toString();
        this.shop.reservedCount = 101;
        ActivityLauncher.startForResult(this.shop.activity, SelectOneCity.class, this.shop.reservedCount, new NameValuePair[]{new BasicNameValuePair("type", "city")});
    }
}
