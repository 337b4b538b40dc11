/*
 * Opens the ApplyCodeNow screen from the activity of the hosting ApplyPubInvCode page.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/** 代理商申请公众邀请码 */
final class ApplyCodeNowClickListener implements View.OnClickListener {
    final ApplyPubInvCode page;

    ApplyCodeNowClickListener(ApplyPubInvCode page) {
        this.page = page;
    }

    public final void onClick(View view) {
        ActivityLauncher.start(page.activity, ApplyCodeNow.class);
    }
}
