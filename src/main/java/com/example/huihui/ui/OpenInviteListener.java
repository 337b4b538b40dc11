/*
 * Each click opens InviteActivity from BackMoneyIntro, using the page's activity as context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenInviteListener implements View.OnClickListener {
    final BackMoneyIntro intro;

    OpenInviteListener(BackMoneyIntro intro) {
        this.intro = intro;
    }

    public final void onClick(View view) {
        ActivityLauncher.start(intro.activity, InviteActivity.class);
    }
}
