/*
 * On click, opens ActivityHotel through ActivityLauncher, passing a fixed title as "title" and a
 * fixed web address as "url".
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HotelBookingClickListener implements View.OnClickListener {
    final ActivityHotelType activity;

    HotelBookingClickListener(ActivityHotelType activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 酒店预订
        NameValuePair param1 = new BasicNameValuePair("title", "酒店预订");
        NameValuePair param2 = new BasicNameValuePair("url", "http://m.ly.com/hotel/?refid=40019126");
        // activity.activity is the hosting Activity, and it serves as the launch context.
        ActivityLauncher.startWithParams(activity.activity, ActivityHotel.class, new NameValuePair[] { param1, param2 });
    }

}
