/*
 * Closes the gender dialog and writes the label for the tapped item into sexEdit.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class TimeSetGenderDialogListener implements DialogInterface.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetGenderDialogListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Items 0, 1 and 2 map to male, female and unrestricted. Any other index leaves the field
        // unchanged.
        switch (which) {
            case 0:
                activity.sexEdit.setText("男");
                break;
            case 1:
                activity.sexEdit.setText("女");
                break;
            case 2:
                activity.sexEdit.setText("不限");
                break;
        }
    }
}
