/*
 * Marker interface that adds no methods to AbsListView.OnScrollListener.
 */
package com.example.huihui.widget;

import android.widget.AbsListView;

public abstract interface ScrollListener
  extends AbsListView.OnScrollListener
{
}
