package com.example.huihui.ui;

import android.content.DialogInterface;

final class CancelDialogListener4
  implements DialogInterface.OnClickListener
{
  final FriendDetail friendDetail;

  CancelDialogListener4(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
