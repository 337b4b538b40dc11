/*
 * Each click builds a new agent-level popup, stores it in agentAdapter and shows it under
 * selectAgentButton, offset by 5 and 1 pixels.
 */
package com.example.huihui.ui;

import android.view.View;

final class AgentLevelPopupClickListener implements View.OnClickListener {
    final ApplyAgentNow activity;

    AgentLevelPopupClickListener(ApplyAgentNow activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.agentAdapter = new AgentLevelPopup(activity, activity.activity);
        activity.agentAdapter.showAsDropDown(activity.selectAgentButton, 5, 1);
    }
}
