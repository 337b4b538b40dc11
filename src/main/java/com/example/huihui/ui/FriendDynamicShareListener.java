package com.example.huihui.ui;

import android.view.View;

final class FriendDynamicShareListener
  implements View.OnClickListener
{
  final FriendDynamic friendDynamic;

  FriendDynamicShareListener(FriendDynamic paramFriendDynamic)
  {
    this.friendDynamic = paramFriendDynamic;
  }

  public final void onClick(View paramView)
  {
    com.example.huihui.util.ActivityLauncher.start(this.friendDynamic.activity, ShareDynamic.class);
  }
}
