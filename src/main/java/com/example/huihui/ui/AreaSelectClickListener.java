/*
 * Starts the area picker for the shop detail screen. It first saves the current city and area
 * texts so the text watchers can later tell whether they changed. The picker needs a city id, so
 * if no city has been chosen, a prompt is shown and no picker opens.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AreaSelectClickListener implements View.OnClickListener {

        AreaSelectClickListener(ShopDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            activity.previousArea = activity.areaEdit.getText().toString();
            activity.previousCity = activity.cityEdit.getText().toString();
            // Request code 102 is stored before the city check, so it is set even when no picker
            // starts.
            activity.pendingCode = 102;
            // getText().toString() gives a string rather than null, so in practice only the
            // empty-city case is caught here.
            if (activity.previousCity == null || activity.previousCity.equals("")) {
                activity.showMessage("请先选择城市");
            } else {
                BasicNameValuePair key1 = new BasicNameValuePair("cityId", activity.cityId);
                BasicNameValuePair key2 = new BasicNameValuePair("type", "area");
                ActivityLauncher.startForResult(activity.activity, SelectCityActivity.class, activity.pendingCode,
                        new NameValuePair[] {
                                key1, key2
                        });
            }
        }

        private ShopDetailActivity activity;
    }
