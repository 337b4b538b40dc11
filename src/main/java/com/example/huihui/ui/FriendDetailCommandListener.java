package com.example.huihui.ui;

import android.view.View;

final class FriendDetailCommandListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailCommandListener(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  public final void onClick(View paramView)
  {
    FriendDetail localFriendDetail = this.friendDetail;
    String str = localFriendDetail.friendId;
    localFriendDetail.showRequestDialog(str);
  }
}
