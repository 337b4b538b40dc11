/*
 * Each click opens ApplyAgentNow, using the public invite-code page's activity as the launching
 * context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class ApplyPubInvCodeClickListener implements View.OnClickListener {
    final ApplyPubInvCode page;

    ApplyPubInvCodeClickListener(ApplyPubInvCode page) {
        this.page = page;
    }

    public final void onClick(View view) {
        ActivityLauncher.start(page.activity, ApplyAgentNow.class);
    }
}
