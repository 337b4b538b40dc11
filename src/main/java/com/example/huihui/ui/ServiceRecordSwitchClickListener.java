/*
 * Routes a click by isLoading as set by MerchantListLoadTask2. Without a contracted merchant it
 * opens MerchantRecordActivity; otherwise it opens ServiceBaseInfo, the same as
 * ServiceRecordSwitchAltClickListener.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class ServiceRecordSwitchClickListener implements View.OnClickListener {
    final ServiceRecordActivity activity;

    ServiceRecordSwitchClickListener(ServiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.isLoading) {
            ActivityLauncher.start(activity.activity, MerchantRecordActivity.class);
        } else {
            ActivityLauncher.start(activity.activity, ServiceBaseInfo.class);
        }
    }
}
