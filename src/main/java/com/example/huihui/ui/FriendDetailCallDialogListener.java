package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class FriendDetailCallDialogListener
  implements DialogInterface.OnClickListener
{
  final FriendDetail friendDetail;
  private final String phoneNumber;

  FriendDetailCallDialogListener(FriendDetail paramFriendDetail, String paramString)
  {
    this.friendDetail = paramFriendDetail;
    this.phoneNumber = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    String str1 = this.phoneNumber;
    String str2 = "tel:" + str1;
    Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse(str2));
    this.friendDetail.activity.startActivity(localIntent);
  }
}
