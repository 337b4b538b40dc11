/*
 * Closes the dialog it is attached to and changes no screen state; it only dismisses.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class TimeSetDismissListener implements DialogInterface.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetDismissListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
