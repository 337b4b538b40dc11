package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HotelBackClickListener
    implements android.view.View.OnClickListener
{

    final ActivityHotel hotel;

    HotelBackClickListener(ActivityHotel activityhotel)
    {
        hotel = activityhotel;
    }

    /**
     * Back moves through the web history, except on the listed start pages, where it shows the
     * exit dialog instead. With no history, the keyboard is hidden first,
     * then the exit dialog appears.
     */
    @Override
    public final void onClick(View view)
    {
        if (hotel.webView.canGoBack())
        {
            if (hotel.currentUrl.equals("http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity/CacheDir") || hotel.currentUrl.equals("http://m.ly.com/scenery/?refid=40019126") || hotel.currentUrl.equals("http://m.ly.com/flightnew/?refid=40019126") || hotel.currentUrl.equals("http://m.ly.com/hotel/?refid=40019126"))
            {
                hotel.showExitDialog();
                return;
            } else
            {
                hotel.webView.goBack();
                return;
            }
        } else
        {
            ((InputMethodManager)hotel.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hotel.showExitDialog();
            return;
        }
    }
}
