/*
 * One-shot layout callback that copies the header content's laid-out height into the list view,
 * then unregisters itself so later layouts do not overwrite it.
 */
package com.example.huihui.widget;

import android.view.ViewTreeObserver;

final class LayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final XListView listView;

  LayoutListener(XListView owner)
  {
    this.listView = owner;
  }

  public final void onGlobalLayout()
  {
    this.listView.headerHeight = this.listView.headerContent.getHeight();
    this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
