package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.R;

final class FriendDynamicMenuListener
  implements View.OnClickListener
{
  final FriendDynamic friendDynamic;

  FriendDynamicMenuListener(FriendDynamic paramFriendDynamic)
  {
    this.friendDynamic = paramFriendDynamic;
  }

  public final void onClick(View paramView)
  {
    FriendDynamic localFriendDynamic = this.friendDynamic;
    PhotoPopupWindow2 localPhotoPopupWindow21 = new PhotoPopupWindow2(localFriendDynamic, localFriendDynamic.activity);
    localFriendDynamic.dynamicLoader = localPhotoPopupWindow21;
    View localView1 = localFriendDynamic.findViewById(R.id.main);
    int i = 81;
    localFriendDynamic.dynamicLoader.showAtLocation(localView1, i, 0, 0);
  }
}
