/*
 * On click, opens GoodsListActivity through ActivityLauncher, from the hosting activity, with a
 * fixed "cateId" of "10".
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HotelTypeClickListener implements View.OnClickListener {
    final ActivityHotelType activity;

    HotelTypeClickListener(ActivityHotelType activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The id goes as a string, since launcher params are name-value string pairs.
        NameValuePair param = new BasicNameValuePair("cateId", "10");
        ActivityLauncher.startWithParams(activity.activity, GoodsListActivity.class, new NameValuePair[] { param });
    }

}
