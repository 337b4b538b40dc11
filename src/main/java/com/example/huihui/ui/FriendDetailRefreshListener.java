/*
 * Click handler that calls FriendDetail.sendSms, passing the owning screen.
 */
package com.example.huihui.ui;

import android.view.View;

final class FriendDetailRefreshListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailRefreshListener(FriendDetail owner)
  {
    this.friendDetail = owner;
  }

  public final void onClick(View v)
  {
    FriendDetail.sendSms(this.friendDetail);
  }
}
