/*
 * Opens SetActivity, launching it from the parent of MeActivity's activity field rather than from
 * that activity itself.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class SetClickListener implements View.OnClickListener {
    final MeActivity activity;

    SetClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(this.activity.activity.getParent(), SetActivity.class);
    }
}
