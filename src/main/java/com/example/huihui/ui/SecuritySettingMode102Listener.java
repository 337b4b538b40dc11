/*
 * Stores 102 in the screen's unusedCount and then starts LoadSecurityQuestionsTask with a single
 * empty string, so the value is already set when the task begins.
 */
package com.example.huihui.ui;

import android.view.View;

final class SecuritySettingMode102Listener
        implements View.OnClickListener {
    final SecuritySetting setting;

    SecuritySettingMode102Listener(SecuritySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        setting.unusedCount = 102;
        new LoadSecurityQuestionsTask(setting)
                .execute(new String[]{""});
    }
}
