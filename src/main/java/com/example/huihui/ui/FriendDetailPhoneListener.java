/*
 * Click handler that asks the detail screen to show its call dialog for the screen's stored phone
 * number, which FriendDetailLoadTask fills in.
 */
package com.example.huihui.ui;

import android.view.View;

final class FriendDetailPhoneListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailPhoneListener(FriendDetail detail)
  {
    this.friendDetail = detail;
  }

  public final void onClick(View view)
  {
    this.friendDetail.showCallDialog(this.friendDetail.phoneNumber);
  }
}
