/*
 * Handles a click on security question slot 101. If the loaded question text is exactly empty, it
 * shows the not-loaded notice. Otherwise, including when it is null, it sets the request code to
 * 101 and starts LoadQuestionsTask.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 密保问题选项点击监听器 (index = 101)
 */
final class SecurityOptionClickListener101 implements View.OnClickListener {

    private final SecuritySettingActivity activity;

    SecurityOptionClickListener101(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((activity.questionInfoJson != null) && (activity.questionInfoJson.equals(""))) {
            SecuritySettingActivity.showQuestionsNotLoaded(activity);
        } else {
            // Must be set before the task starts, because LoadQuestionsTask reads it when
            // launching the selection screen.
            activity.questionRequestCode = 101;
            new LoadQuestionsTask(activity).execute(new String[]{""});
        }
    }
}
