/*
 * Click handler that hides the collapsed panel and shows the expanded one, undoing what
 * CollapsePanelClickListener does to the same two views.
 */
package com.example.huihui.ui;

import android.view.View;

final class ExpandPanelClickListener implements View.OnClickListener {
    final MctChatActivity activity;

    ExpandPanelClickListener(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.collapsedPanel.setVisibility(View.GONE);
        activity.expandedPanel.setVisibility(View.VISIBLE);
    }
}
