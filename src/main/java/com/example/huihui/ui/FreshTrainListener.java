/*
 * Click handler that opens ActivityTrain, not ActivityHotel, from the parent activity, passing a
 * train-ticket title as "title" and a mobile ticket page address as "url" in the name–value
 * parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FreshTrainListener
  implements View.OnClickListener
{
  final FreshActivity freshActivity;

  FreshTrainListener(FreshActivity fresh)
  {
    this.freshActivity = fresh;
  }

  public final void onClick(View v)
  {
    BasicNameValuePair titleParam = new BasicNameValuePair("title", "火车票");
    BasicNameValuePair urlParam = new BasicNameValuePair("url", "http://m.tieyou.com/jy/index.php?param=/default/home.html&utm_source=exampleapp");
    com.example.huihui.util.ActivityLauncher.startWithParams(this.freshActivity.activity.getParent(), ActivityTrain.class, new NameValuePair[] { titleParam, urlParam });
  }
}
