/*
 * Closes the dialog it is attached to and does nothing else, whichever button was pressed.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class UserDetailDismissListener implements DialogInterface.OnClickListener
{
UserDetailDismissListener(MyUserDetail myUserDetail)
  {
	  detail = myUserDetail;
  }
  final MyUserDetail detail;

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
