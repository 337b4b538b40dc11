/*
 * Click handler that opens ActivityHotel, the same screen the hotel button uses, from the parent
 * activity, passing a scenic-spot booking title as "title" and the matching mobile page address as
 * "url".
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FreshSceneryListener
  implements View.OnClickListener
{
  final FreshActivity freshActivity;

  FreshSceneryListener(FreshActivity activity)
  {
    this.freshActivity = activity;
  }

  public final void onClick(View view)
  {
    BasicNameValuePair title = new BasicNameValuePair("title", "景点预定");
    BasicNameValuePair url = new BasicNameValuePair("url", "http://m.ly.com/scenery/?refid=REFID_PLACEHOLDER");
    com.example.huihui.util.ActivityLauncher.startWithParams(this.freshActivity.activity.getParent(), ActivityHotel.class, new NameValuePair[] { title, url });
  }
}
