/*
 * Opens the list of friends the user invited from the circle page.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/** 圈子页：我邀请加入的好友 */
final class OpenMyFriendsListener implements View.OnClickListener {
    final QuanZiActivity activity;

    OpenMyFriendsListener(QuanZiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Uses the embedding parent activity to launch, as the invite record listener does.
        ActivityLauncher.start(activity.activity.getParent(), MyFriends.class);
    }
}
