/*
 * Dialog button handler whose click only dismisses its dialog; VersionCheckTask2 uses it as the
 * cancel choice of its network prompt.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissClickListener5 implements DialogInterface.OnClickListener {

    final VersionCheckTask2 task;

    DismissClickListener5(VersionCheckTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
