/*
 * On click, opens the sort popup, passing only searchLayout's current width, unlike the category
 * and area popups, which also take its height.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowSortPopupListener2 implements View.OnClickListener {
    final GoodsListActivity activity;

    ShowSortPopupListener2(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GoodsListActivity.showSortPopup(activity, activity.searchLayout.getWidth());
    }

}
