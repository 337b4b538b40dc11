/*
 * Click handler that opens ActivityHotel from the parent activity, passing a flight-booking title
 * as "title" and the mobile flight-booking page address as "url" in the name–value parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FreshFlightListener
  implements View.OnClickListener
{
  final FreshActivity freshActivity;

  FreshFlightListener(FreshActivity fresh)
  {
    this.freshActivity = fresh;
  }

  public final void onClick(View view)
  {
    BasicNameValuePair titleParam = new BasicNameValuePair("title", "机票预订");
    BasicNameValuePair urlParam = new BasicNameValuePair("url", "http://m.ly.com/flightnew/?refid=REFID_PLACEHOLDER");
    com.example.huihui.util.ActivityLauncher.startWithParams(this.freshActivity.activity.getParent(), ActivityHotel.class, new NameValuePair[] { titleParam, urlParam });
  }
}
