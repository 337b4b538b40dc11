/*
 * Click handler that opens SysMessageActivity, launched from the parent of MeActivity's activity
 * rather than from that activity itself.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * 系统消息点击监听器
 */
final class SysMessageClickListener implements View.OnClickListener {
    final MeActivity activity;

    SysMessageClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(this.activity.activity.getParent(), SysMessageActivity.class);
    }
}
