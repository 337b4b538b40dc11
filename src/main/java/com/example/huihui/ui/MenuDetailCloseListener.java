package com.example.huihui.ui;

import android.view.View;

final class MenuDetailCloseListener implements View.OnClickListener {
    final ActivityMenuDetail activity;

    MenuDetailCloseListener(ActivityMenuDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // finish only schedules the close, so onDetailClosed still runs on the adapter afterwards.
        activity.finish();
        activity.menuAdapter.onDetailClosed();
    }

}
