/*
 * Shows the settings screen's logout confirmation dialog when its view is clicked; nothing else
 * happens here.
 */
package com.example.huihui.ui;

import android.view.View;

final class SetMenuClickListener implements View.OnClickListener {
    final SetActivity activity;

    SetMenuClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLogoutDialog();
    }
}
