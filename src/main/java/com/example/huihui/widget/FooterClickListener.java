/*
 * Click handler for the list footer that starts loading more items through the owning XListView.
 */
package com.example.huihui.widget;

import android.view.View;

final class FooterClickListener
  implements View.OnClickListener
{
  final XListView listView;

  FooterClickListener(XListView xListView)
  {
    this.listView = xListView;
  }

  public final void onClick(View v)
  {
    this.listView.startLoadMore();
  }
}
