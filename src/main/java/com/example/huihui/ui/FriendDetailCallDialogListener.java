/*
 * Confirm handler of the call dialog: dismisses the dialog, then starts a phone call to the stored
 * number through an ACTION_CALL intent with a tel: URI; placing a call directly this way needs the
 * CALL_PHONE permission.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class FriendDetailCallDialogListener
  implements DialogInterface.OnClickListener
{
  final FriendDetail friendDetail;
  private final String phoneNumber;

  FriendDetailCallDialogListener(FriendDetail owner, String number)
  {
    this.friendDetail = owner;
    this.phoneNumber = number;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phoneNumber));
    this.friendDetail.activity.startActivity(callIntent);
  }
}
