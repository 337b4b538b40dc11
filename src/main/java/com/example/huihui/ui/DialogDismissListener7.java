/*
 * Closes the dialog it is attached to when the button is clicked; the held SetActivity reference
 * is not used.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissListener7 implements DialogInterface.OnClickListener {
    final SetActivity activity;

    DialogDismissListener7(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
