package com.example.huihui.widget;

import android.view.View;

final class FooterClickListener
  implements View.OnClickListener
{
  final XListView listView;

  FooterClickListener(XListView paramXListView)
  {
    this.listView = paramXListView;
  }

  public final void onClick(View paramView)
  {
    this.listView.startLoadMore();
  }
}
