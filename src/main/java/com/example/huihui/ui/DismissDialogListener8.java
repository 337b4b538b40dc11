package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener8
  implements DialogInterface.OnClickListener
{
  final FriendDetail friendDetail;

  DismissDialogListener8(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
