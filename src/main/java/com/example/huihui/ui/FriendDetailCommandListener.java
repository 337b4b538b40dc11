/*
 * Click handler that opens the add-friend request dialog for the friend currently shown on the
 * detail screen.
 */
package com.example.huihui.ui;

import android.view.View;

final class FriendDetailCommandListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailCommandListener(FriendDetail detail)
  {
    this.friendDetail = detail;
  }

  public final void onClick(View view)
  {
    this.friendDetail.showRequestDialog(this.friendDetail.friendId);
  }
}
