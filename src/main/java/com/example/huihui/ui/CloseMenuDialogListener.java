/*
 * Click handler for a dialog on the cloud menu list screen. It dismisses the dialog first and then
 * finishes the activity, so the dialog is closed before its host goes away.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class CloseMenuDialogListener implements View.OnClickListener {
    final ActivityCloudMenuList activity;
    private final Dialog dialog;

    CloseMenuDialogListener(ActivityCloudMenuList activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
