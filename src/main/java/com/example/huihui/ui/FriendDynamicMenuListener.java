/*
 * Click handler that creates a new PhotoPopupWindow2 for the dynamic screen, keeps it in the
 * screen's dynamicLoader field and shows it at the bottom centre over the view with id main.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.R;

final class FriendDynamicMenuListener
  implements View.OnClickListener
{
  final FriendDynamic friendDynamic;

  FriendDynamicMenuListener(FriendDynamic owner)
  {
    this.friendDynamic = owner;
  }

  public final void onClick(View view)
  {
    FriendDynamic screen = this.friendDynamic;
    screen.dynamicLoader = new PhotoPopupWindow2(screen, screen.activity);
    View anchor = screen.findViewById(R.id.main);
    screen.dynamicLoader.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
