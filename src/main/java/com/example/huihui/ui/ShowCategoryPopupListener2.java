/*
 * On click, opens the category filter popup of GoodsListActivity, sized from searchLayout's width
 * and height as measured at the moment of the click.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowCategoryPopupListener2 implements View.OnClickListener {
    final GoodsListActivity activity;

    ShowCategoryPopupListener2(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GoodsListActivity.showCategoryPopup(activity, activity.searchLayout.getWidth(), activity.searchLayout.getHeight());
    }

}
