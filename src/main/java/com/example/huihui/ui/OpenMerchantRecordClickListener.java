/*
 * Click handler that starts MerchantRecordActivity, using the share screen's activity field as the
 * launching context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenMerchantRecordClickListener implements View.OnClickListener {
    final MyShareActivity activity;

    OpenMerchantRecordClickListener(MyShareActivity myShareActivity) {
        this.activity = myShareActivity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(this.activity.activity, MerchantRecordActivity.class);
    }
}
