/*
 * Opens the shared picker in Time mode with pattern HH:mm, and marks etTimeE so that
 * TimeSetPickerConfirmListener writes the result into timeEndEdit.
 */
package com.example.huihui.ui;

import android.view.View;

final class TimeSetTimeEndClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetTimeEndClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentFieldId = "etTimeE";
        activity.pickerType = "Time";
        activity.datePattern = "HH:mm";
        activity.showTimePicker(activity.pickerType, activity.datePattern);
    }
}
