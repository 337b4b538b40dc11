package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FriendDetailDynamicListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailDynamicListener(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  public final void onClick(View paramView)
  {
    BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("memberId", this.friendDetail.friendId);
    com.example.huihui.util.ActivityLauncher.startWithParams(this.friendDetail.activity, OtherDynamic.class, new NameValuePair[] { localBasicNameValuePair });
  }
}
