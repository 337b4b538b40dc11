/*
 * Opens MyInviteFriend, started from the parent of the wrapped activity, so the hosting container
 * launches it rather than the child screen itself.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class InviteFriendClickListener implements View.OnClickListener {
    final QuanZiActivity activity;

    InviteFriendClickListener(QuanZiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(activity.activity.getParent(), MyInviteFriend.class);
    }

}
