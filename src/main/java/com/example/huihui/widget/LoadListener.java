/*
 * Callbacks a list owner implements for refresh and load-more requests.
 */
package com.example.huihui.widget;

public abstract interface LoadListener
{
  public abstract void onRefresh();

  public abstract void onLoadMore();
}
