/*
 * Click handler that opens the area picker for the shop form, but only once a city has been
 * chosen.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AreaSelectClickListener2 implements View.OnClickListener {
    final AddShop shop;

    AreaSelectClickListener2(AddShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // Snapshots the current area and city texts; AreaTextWatcher and CityTextWatcher compare
        // later edits against these to decide whether dependent fields must be emptied.
        this.shop.reserved2 = this.shop.areaEdit.getText().toString();
        this.shop.reserved1 = this.shop.cityEdit.getText().toString();
        this.shop.reservedCount = 102;
        // reservedCount is set before this check, so it becomes 102 even when an empty city stops
        // the launch.
        if (this.shop.reserved1 == null || this.shop.reserved1.equals("")) {
            this.shop.showMessage("请先选择城市");
            return;
        }
        ActivityLauncher.startForResult(this.shop.activity, SelectCityActivity.class, this.shop.reservedCount, new NameValuePair[]{new BasicNameValuePair("cityId", this.shop.cityId), new BasicNameValuePair("type", "area")});
    }
}
