/*
 * Dialog button handler that first closes the dialog it was built with, then starts
 * MerchantRecordActivity from the share screen's activity field. The dialog is therefore dismissed
 * before the new screen is launched.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenMerchantRecordDialogListener implements View.OnClickListener {
    final MyShareActivity activity;
    private final Dialog dialog;

    OpenMerchantRecordDialogListener(MyShareActivity myShareActivity, Dialog dialog) {
        this.activity = myShareActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        ActivityLauncher.start(this.activity.activity, MerchantRecordActivity.class);
    }
}
