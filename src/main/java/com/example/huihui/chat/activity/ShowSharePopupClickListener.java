/*
 * On click, builds a SharePopupWindow for the share activity, stores it in shareHelper and shows
 * it centred over the view with id main.
 */
package com.example.huihui.chat.activity;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.ui.R;

final class ShowSharePopupClickListener implements View.OnClickListener {
    final ChatShareActivity activity;

    ShowSharePopupClickListener(ChatShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new window is created on every click and replaces the previous reference.
        this.activity.shareHelper = new SharePopupWindow(this.activity, this.activity.activity);
        this.activity.shareHelper.showAtLocation((View) this.activity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }
}
