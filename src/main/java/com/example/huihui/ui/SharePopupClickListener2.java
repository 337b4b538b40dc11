/*
 * Builds a new share popup on each tap, stores it in the activity's webHelper field and shows it
 * centred over the view with id main.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.R;

final class SharePopupClickListener2 implements View.OnClickListener {
    final ShareWebActivity activity;

    SharePopupClickListener2(ShareWebActivity shareWebActivity) {
        this.activity = shareWebActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.webHelper = new SharePopupWindow3(this.activity, this.activity.activity);
        this.activity.webHelper.showAtLocation((View) this.activity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }
}
