/*
 * Click handler that starts MyUsers, using the share screen's activity field as the launching
 * context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenMyUsersClickListener implements View.OnClickListener {
    final MyShareActivity activity;

    OpenMyUsersClickListener(MyShareActivity myShareActivity) {
        this.activity = myShareActivity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(this.activity.activity, MyUsers.class);
    }
}
