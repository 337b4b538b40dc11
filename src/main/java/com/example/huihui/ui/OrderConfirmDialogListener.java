/*
 * On click, closes the confirm dialog, then runs VipCardsTask for the given order id with a byte
 * argument of 0.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class OrderConfirmDialogListener implements View.OnClickListener {
    final ActivityMenuOrderPay activity;
    private final Dialog dialog;
    private final String orderId;

    OrderConfirmDialogListener(ActivityMenuOrderPay activity, Dialog dialog, String orderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed first, so it is gone before the task shows anything of its own.
        new VipCardsTask(activity, (byte) 0).execute(new String[] { orderId });

    }

}
