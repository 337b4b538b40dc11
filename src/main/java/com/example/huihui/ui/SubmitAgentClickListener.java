/*
 * Blocks submission until an agent level shows in agentEdit, then runs SubmitAgentApplyTask with
 * selectedAgent.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class SubmitAgentClickListener implements View.OnClickListener {
    final ApplyAgentNow activity;

    SubmitAgentClickListener(ApplyAgentNow activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Checks the visible text, not selectedAgent; AgentLevelItemClickListener sets the text
        // after storing the ID.
        if (TextUtils.isEmpty(activity.agentEdit.getText().toString().trim())) {
            activity.showMessage("请选择代理等级");
            return;
        }
        new SubmitAgentApplyTask(activity, (byte) 0).execute(activity.selectedAgent);
    }
}
