/*
 * Opens the sort popup of SelectVIPCardListActivity, passing only the search bar's width measured
 * at click time.
 */
package com.example.huihui.ui;

import android.view.View;

final class ThirdPopupOpenListener implements View.OnClickListener {
  final SelectVIPCardListActivity activity;


  ThirdPopupOpenListener(SelectVIPCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SelectVIPCardListActivity.showSortPopup(activity, activity.searchLayout.getWidth());
  }
}
