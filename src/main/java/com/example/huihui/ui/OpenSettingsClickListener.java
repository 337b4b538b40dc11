/*
 * Positive button of VersionCheckTask2's no-network dialog. It opens a system settings screen
 * through the task's activity and plays a slide-in transition.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.example.huihui.R;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask2 task;

    OpenSettingsClickListener(VersionCheckTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 打开系统设置页面
        if (Build.VERSION.SDK_INT > 10) {
            task.activity.startActivity(new Intent(
                    Settings.ACTION_SETTINGS));
            // overridePendingTransition must follow startActivity directly to apply to that
            // launch, so it is repeated in each branch.
            task.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } else {
            task.activity.startActivity(new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS));
            task.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
