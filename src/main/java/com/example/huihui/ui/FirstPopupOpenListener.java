/*
 * Opens the category popup of SelectVIPCardListActivity, sized from the search bar's width and
 * height measured at click time.
 */
package com.example.huihui.ui;

import android.view.View;

final class FirstPopupOpenListener implements View.OnClickListener {
  final SelectVIPCardListActivity activity;


  FirstPopupOpenListener(SelectVIPCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SelectVIPCardListActivity.showCategoryPopup(activity, activity.searchLayout.getWidth(), activity.searchLayout.getHeight());
  }
}
