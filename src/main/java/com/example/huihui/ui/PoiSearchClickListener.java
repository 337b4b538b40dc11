package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class PoiSearchClickListener implements View.OnClickListener {
    final AddShop shop;

    PoiSearchClickListener(AddShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startWithParams(this.shop.activity, PoiSearchActivity.class, new NameValuePair[0]);
    }
}
