/*
 * Click handler that builds a new ItemPopupWindow on each click and stores it in the share
 * screen's shareTask field, replacing any earlier one. It then shows the popup at the bottom
 * centre of the main view with no offset.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class ShowSharePopupClickListener implements View.OnClickListener {
    final MyShareActivity activity;

    ShowSharePopupClickListener(MyShareActivity myShareActivity) {
        this.activity = myShareActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.shareTask = new ItemPopupWindow(this.activity, this.activity.activity);
        this.activity.shareTask.showAtLocation((View) this.activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
