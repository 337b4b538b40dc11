/*
 * Click handler that opens OtherDynamic from the detail screen, passing the shown friend's id as
 * the single "memberId" parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FriendDetailDynamicListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailDynamicListener(FriendDetail detail)
  {
    this.friendDetail = detail;
  }

  public final void onClick(View view)
  {
    BasicNameValuePair memberParam = new BasicNameValuePair("memberId", this.friendDetail.friendId);
    com.example.huihui.util.ActivityLauncher.startWithParams(this.friendDetail.activity, OtherDynamic.class, new NameValuePair[] { memberParam });
  }
}
