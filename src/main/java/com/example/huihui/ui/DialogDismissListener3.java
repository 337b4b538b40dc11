/*
 * Dialog button handler that closes the dialog whichever button index arrives, with no other
 * effect.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissListener3 implements DialogInterface.OnClickListener {
    final RealAccountActivity activity;

    DialogDismissListener3(RealAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
