/*
 * Closes the agent-level popup when a touch is released above the ll_popup content.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class AgentLevelPopupTouchListener implements View.OnTouchListener {
    final AgentLevelPopup popup;

    AgentLevelPopupTouchListener(AgentLevelPopup popup) {
        this.popup = popup;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.ll_popup).getTop();
        int y = (int) event.getY();
        // Dismiss when the touch is released above the popup content
        if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
            popup.dismiss();
        }
        // True for every event, including ACTION_DOWN, which the view must take to receive the
        // later ACTION_UP.
        return true;
    }
}
