/*
 * Closes the menu detail screen on click by calling finish() directly, not through the activity's
 * onKeyDown.
 */
package com.example.huihui.ui;

import android.view.View;

final class MenuDetailBackListener implements View.OnClickListener {
    final ActivityMenuDetail activity;

    MenuDetailBackListener(ActivityMenuDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
