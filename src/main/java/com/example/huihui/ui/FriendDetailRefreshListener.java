package com.example.huihui.ui;

import android.view.View;

final class FriendDetailRefreshListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailRefreshListener(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  public final void onClick(View paramView)
  {
    FriendDetail.sendSms(this.friendDetail);
  }
}
