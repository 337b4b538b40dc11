/*
 * Opens the shared picker in Time mode with pattern HH:mm, and marks etTimeS so that
 * TimeSetPickerConfirmListener writes the result into timeStartEdit.
 */
package com.example.huihui.ui;

import android.view.View;

final class TimeSetTimeStartClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetTimeStartClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentFieldId = "etTimeS";
        activity.pickerType = "Time";
        activity.datePattern = "HH:mm";
        activity.showTimePicker(activity.pickerType, activity.datePattern);
    }
}
