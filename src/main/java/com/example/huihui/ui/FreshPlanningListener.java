/*
 * Opens PlanningActivity with the infokey given at construction. It is started from the parent
 * returned by getParent() on freshActivity.activity, not from that activity itself.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发现页的活动入口：infokey "0" 为商户活动，其他为会员聚会
 */
final class FreshPlanningListener
  implements View.OnClickListener
{
  final FreshActivity freshActivity;
  private final String infoKey;

  FreshPlanningListener(FreshActivity owner, String key)
  {
    this.freshActivity = owner;
    this.infoKey = key;
  }

  public final void onClick(View view)
  {
    BasicNameValuePair keyParam = new BasicNameValuePair("infokey", this.infoKey);
    // getParent() is only non-null for an embedded activity, so this needs freshActivity.activity
    // to be hosted inside another activity.
    com.example.huihui.util.ActivityLauncher.startWithParams(this.freshActivity.activity.getParent(), PlanningActivity.class, new NameValuePair[] { keyParam });
  }
}
