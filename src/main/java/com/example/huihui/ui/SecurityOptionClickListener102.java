/*
 * Handles a click on security question slot 102. If the loaded question text is exactly empty, it
 * shows the not-loaded notice. Otherwise, including when it is null, it sets the request code to
 * 102 and starts LoadQuestionsTask.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 密保问题选项点击监听器 (index = 102)
 */
final class SecurityOptionClickListener102 implements View.OnClickListener {

    private final SecuritySettingActivity activity;

    SecurityOptionClickListener102(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((activity.questionInfoJson != null) && (activity.questionInfoJson.equals(""))) {
            SecuritySettingActivity.showQuestionsNotLoaded(activity);
        } else {
            // Must be set before the task starts, because LoadQuestionsTask reads it when
            // launching the selection screen.
            activity.questionRequestCode = 102;
            new LoadQuestionsTask(activity).execute(new String[]{""});
        }
    }
}
