/*
 * Opens PoiSearchActivity when the view is clicked. It passes the shop detail screen's address,
 * map coordinates and level as named string parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AddressMapClickListener implements View.OnClickListener {

        AddressMapClickListener(ShopDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            BasicNameValuePair key1 = new BasicNameValuePair("address", activity.address);
            BasicNameValuePair key2 = new BasicNameValuePair("mapX", activity.mapX);
            BasicNameValuePair key3 = new BasicNameValuePair("mapY", activity.mapY);
            BasicNameValuePair key4 = new BasicNameValuePair("HC", activity.level);
            // The four values are read when the click happens, not when the listener is built, so
            // any later changes to the activity's fields are the ones sent.
            ActivityLauncher.startWithParams(activity.activity, PoiSearchActivity.class, new NameValuePair[] {
                key1, key2, key3, key4
            });
        }

        private ShopDetailActivity activity;
    }
