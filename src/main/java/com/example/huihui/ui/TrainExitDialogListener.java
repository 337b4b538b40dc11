/*
 * Closes the dialog and then finishes the train screen.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class TrainExitDialogListener implements DialogInterface.OnClickListener {
    final ActivityTrain activity;

    TrainExitDialogListener(ActivityTrain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
