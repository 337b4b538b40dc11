/*
 * On click, dismisses the dialog it was built with and does nothing else.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class OrderPayDialogDismissListener implements View.OnClickListener {
    final ActivityMenuOrderPay activity;
    private final Dialog dialog;

    OrderPayDialogDismissListener(ActivityMenuOrderPay activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
