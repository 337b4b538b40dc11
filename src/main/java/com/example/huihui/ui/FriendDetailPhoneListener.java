package com.example.huihui.ui;

import android.view.View;

final class FriendDetailPhoneListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailPhoneListener(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  public final void onClick(View paramView)
  {
    String str = this.friendDetail.phoneNumber;
    this.friendDetail.showCallDialog(str);
  }
}
