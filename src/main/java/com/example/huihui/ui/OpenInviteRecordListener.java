/*
 * Opens the invite record screen from the circle page.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/** 圈子页：邀请记录（已加入、邀请中） */
final class OpenInviteRecordListener implements View.OnClickListener {
    final QuanZiActivity activity;

    OpenInviteRecordListener(QuanZiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Starts the screen from the parent activity that embeds this page rather than from the
        // embedded page itself.
        ActivityLauncher.start(activity.activity.getParent(), InviteRecordActivity.class);
    }
}
