/*
 * On click, launches SelectXiechengCity from the host's activity for a result under request code
 * 101, passing no extra parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class HotelCityClickListener
    implements android.view.View.OnClickListener
{

    final ActivityHotelDate date;

    HotelCityClickListener(ActivityHotelDate activityhoteldate)
    {
        date = activityhoteldate;
    }

    @Override
    public final void onClick(View view)
    {
        ActivityLauncher.startForResult(date.activity, SelectXiechengCity.class, 101, new NameValuePair[0]);
    }
}
