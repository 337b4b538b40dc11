/*
 * Opens MerchantRecordActivity from the service-record screen every time, unlike the switch
 * listeners, which choose their target from isLoading.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class MerchantRecordOpenClickListener implements View.OnClickListener {
    final ServiceRecordActivity activity;

    MerchantRecordOpenClickListener(ServiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(activity.activity, MerchantRecordActivity.class);
    }
}
