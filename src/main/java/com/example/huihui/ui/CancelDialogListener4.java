/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the stored screen
 * reference.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class CancelDialogListener4
  implements DialogInterface.OnClickListener
{
  final FriendDetail friendDetail;

  CancelDialogListener4(FriendDetail detail)
  {
    this.friendDetail = detail;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
