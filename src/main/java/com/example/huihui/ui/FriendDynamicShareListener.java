/*
 * Click handler that opens ShareDynamic from the dynamic screen with no parameters.
 */
package com.example.huihui.ui;

import android.view.View;

final class FriendDynamicShareListener
  implements View.OnClickListener
{
  final FriendDynamic friendDynamic;

  FriendDynamicShareListener(FriendDynamic dynamic)
  {
    this.friendDynamic = dynamic;
  }

  public final void onClick(View view)
  {
    com.example.huihui.util.ActivityLauncher.start(this.friendDynamic.activity, ShareDynamic.class);
  }
}
