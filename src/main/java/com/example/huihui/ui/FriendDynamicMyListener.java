/*
 * Click handler that opens MyDynamic from the dynamic screen with no parameters.
 */
package com.example.huihui.ui;

import android.view.View;

final class FriendDynamicMyListener
  implements View.OnClickListener
{
  final FriendDynamic friendDynamic;

  FriendDynamicMyListener(FriendDynamic dynamic)
  {
    this.friendDynamic = dynamic;
  }

  public final void onClick(View view)
  {
    com.example.huihui.util.ActivityLauncher.start(this.friendDynamic.activity, MyDynamic.class);
  }
}
