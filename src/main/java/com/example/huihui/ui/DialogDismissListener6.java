/*
 * Dialog button handler that dismisses the clicked dialog, whichever button was pressed, and does
 * nothing with the activity.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissListener6 implements DialogInterface.OnClickListener {
    final ServicePosterActivity activity;

    DialogDismissListener6(ServicePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
