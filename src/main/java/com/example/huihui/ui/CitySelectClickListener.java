/*
 * Opens SelectOneCity for a result, asking for a city, and records request code 101 in the
 * activity's pendingCode.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CitySelectClickListener implements View.OnClickListener {
    
        CitySelectClickListener(ShopDetailActivity activity) {
            this.activity = activity;
        }
        @Override
        public final void onClick(View v) {
            // The current city is saved first, so CityChangeWatcher clears area and town only when
            // the picked city differs from it.
            activity.previousCity = activity.cityEdit.getText().toString();
            activity.pendingCode = 101;
            BasicNameValuePair key1 = new BasicNameValuePair("type", "city");
            ActivityLauncher.startForResult(activity.activity, SelectOneCity.class, activity.pendingCode,
                    new NameValuePair[] {
                        key1
                    });
        }

        private ShopDetailActivity activity;

    }
