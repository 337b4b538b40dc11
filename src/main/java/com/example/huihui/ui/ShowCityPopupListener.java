/*
 * On click, opens the area filter popup of GoodsListActivity, sized from searchLayout's current
 * width and height at click time.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowCityPopupListener implements View.OnClickListener {
    final GoodsListActivity activity;

    ShowCityPopupListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GoodsListActivity.showCityPopup(activity, activity.searchLayout.getWidth(), activity.searchLayout.getHeight());
    }

}
