package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FreshHotelListener
  implements View.OnClickListener
{
  final FreshActivity freshActivity;

  FreshHotelListener(FreshActivity paramFreshActivity)
  {
    this.freshActivity = paramFreshActivity;
  }

  public final void onClick(View paramView)
  {
    BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("title", "酒店预订");
    BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("url", "http://m.ly.com/hotel/?refid=REFID_PLACEHOLDER");
    com.example.huihui.util.ActivityLauncher.startWithParams(this.freshActivity.activity.getParent(), ActivityHotel.class, new NameValuePair[] { localBasicNameValuePair1, localBasicNameValuePair2 });
  }
}
