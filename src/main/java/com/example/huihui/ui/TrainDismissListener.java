/*
 * Closes the dialog it is attached to without leaving the train screen.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class TrainDismissListener implements DialogInterface.OnClickListener {
    final ActivityTrain activity;

    TrainDismissListener(ActivityTrain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
