/*
 * Click handler that shows the collapsed panel and hides the expanded one;
 * ExpandPanelClickListener does the reverse, so the two swap the panels back and forth.
 */
package com.example.huihui.ui;

import android.view.View;

final class CollapsePanelClickListener implements View.OnClickListener {
    final MctChatActivity activity;

    CollapsePanelClickListener(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.collapsedPanel.setVisibility(View.VISIBLE);
        activity.expandedPanel.setVisibility(View.GONE);
    }
}
