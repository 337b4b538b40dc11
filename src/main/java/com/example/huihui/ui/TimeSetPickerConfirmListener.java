/*
 * Copies the shared picker's value into the field marked by currentFieldId, which each
 * picker-opening listener sets just before showing the picker.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class TimeSetPickerConfirmListener implements DialogInterface.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetPickerConfirmListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The ids are compared in a fixed order, and a null currentFieldId throws here.
        if (activity.currentFieldId.equals("etEndtime")) {
            activity.regStopTimeEdit.setText(activity.timePicker.getValue());
        } else if (activity.currentFieldId.equals("etDateS")) {
            activity.dateStartEdit.setText(activity.timePicker.getValue());
        } else if (activity.currentFieldId.equals("etDateE")) {
            activity.dateEndEdit.setText(activity.timePicker.getValue());
        } else if (activity.currentFieldId.equals("etTimeS")) {
            activity.timeStartEdit.setText(activity.timePicker.getValue());
        } else {
            activity.timeEndEdit.setText(activity.timePicker.getValue());
        }
    }
}
