/*
 * On click, builds a HistoryPopupWindow for the owning ChatAllHistoryActivity, stores it in that
 * activity's pendingTask field, and shows it as a drop-down under the titleColor view.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.example.huihui.ui.R;

final class AllHistoryMenuListener implements View.OnClickListener {
	final ChatAllHistoryActivity activity;

	AllHistoryMenuListener(ChatAllHistoryActivity historyActivity) {
        activity = historyActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.pendingTask = new HistoryPopupWindow(this.activity, activity.activity);
        this.activity.pendingTask.showAsDropDown(this.activity.findViewById(R.id.titleColor));
    }

}
