/*
 * Opens SelectCityActivity in merchant mode for a result, passing the chosen area's id so a
 * merchant can be picked within that area. It first saves the current area text, which
 * AreaChangeWatcher compares against later.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class MerchantSelectClickListener implements View.OnClickListener {

        MerchantSelectClickListener(ShopDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            activity.previousArea = activity.areaEdit.getText().toString();
            // Request code 103 is stored before the area check, so it is set even when the prompt
            // is shown and no picker opens.
            activity.pendingCode = 103;
            if (activity.previousArea == null || activity.previousArea.equals("")) {
                activity.showMessage("请先选择区域");
            } else {
                BasicNameValuePair key1 = new BasicNameValuePair("areaId", activity.areaId);
                BasicNameValuePair key2 = new BasicNameValuePair("type", "merchant");
                ActivityLauncher
                        .startForResult(activity.activity, SelectCityActivity.class, activity.pendingCode,
                                new NameValuePair[] {
                                        key1, key2
                                });
            }
        }

        private ShopDetailActivity activity;

    }
