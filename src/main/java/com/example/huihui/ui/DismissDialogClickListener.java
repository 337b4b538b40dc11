/*
 * Click handler that closes the dialog it was built with and does nothing else to the share
 * screen.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final MyShareActivity activity;
    private final Dialog dialog;

    DismissDialogClickListener(MyShareActivity myShareActivity, Dialog dialog) {
        this.activity = myShareActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
