/*
 * Creates a new share popup on every click, keeps it in the activity's shareListener field, and
 * shows it centred on the R.id.main view with no offset.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class OpenShareClickListener implements View.OnClickListener {
    final ActivityWeb activity;

    OpenShareClickListener(ActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.shareListener = new SharePopupWindow4(this.activity, this.activity.activity);
        this.activity.shareListener.showAtLocation((View) this.activity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }
}
