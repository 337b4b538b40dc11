/*
 * Opens GetCashRecordActivity from PaymentRecordActivity's context when the entry is tapped, with
 * no parameters passed.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

//查看提现进度的监听类
final class CashRecordClickListener implements View.OnClickListener {
    final PaymentRecordActivity activity;

    CashRecordClickListener(PaymentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(activity.context, GetCashRecordActivity.class);

    }
}
