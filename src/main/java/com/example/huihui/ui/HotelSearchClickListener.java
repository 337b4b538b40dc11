package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HotelSearchClickListener
    implements android.view.View.OnClickListener
{

    final ActivityHotelDate date;

    HotelSearchClickListener(ActivityHotelDate activityhoteldate)
    {
        date = activityhoteldate;
    }

    /**
     * Requires a city id, picked or found by location. Without one a toast is shown and nothing
     * else happens. The point (latitude, longitude) and address go along as they are: a picked
     * city whose point the map search did not find is searched without one.
     */
    @Override
    public final void onClick(View view)
    {
        if (date.cityId == null || date.cityId.equals(""))
        {
            date.showMessage("\u672A\u5B9A\u4F4D\u6210\u529F\uFF0C\u8BF7\u624B\u52A8\u5B9A\u4F4D\u6216\u9009\u62E9\u57CE\u5E02");
            return;
        } else
        {
            // Check-in and check-out are saved as year, month and day joined by dashes from the
            // stored strings, and nights as text, before the list screen opens.
            date.saveString(AppKeys.ruzhuDateKey, (new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(date.checkInYear)).append("-").toString())).append(date.checkInMonth).toString()))).append("-").append(date.checkInDay).toString());
            date.saveString(AppKeys.lidianDateKey, (new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(date.checkOutYear)).append("-").toString())).append(date.checkOutMonth).toString()))).append("-").append(date.checkOutDay).toString());
            date.saveString(AppKeys.zhuDaysKey, (new StringBuilder(String.valueOf(date.nights))).toString());
            BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("cityId", date.cityId);
            // Latitude is sent as mapX and longitude as mapY.
            BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair("mapX", date.latitude);
            BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair("mapY", date.longitude);
            BasicNameValuePair basicnamevaluepair3 = new BasicNameValuePair("address", date.address);
            ActivityLauncher.startWithParams(date.activity, ActivityHotelList.class, new NameValuePair[] {
                basicnamevaluepair, basicnamevaluepair1, basicnamevaluepair2, basicnamevaluepair3
            });
            return;
        }
    }
}
