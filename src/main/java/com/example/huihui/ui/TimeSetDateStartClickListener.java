/*
 * Opens the shared picker in Date mode with pattern yy-MM-dd, and marks etDateS so that
 * TimeSetPickerConfirmListener writes the result into dateStartEdit.
 */
package com.example.huihui.ui;

import android.view.View;

final class TimeSetDateStartClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetDateStartClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentFieldId = "etDateS";
        activity.pickerType = "Date";
        activity.datePattern = "yy-MM-dd";
        activity.showTimePicker(activity.pickerType, activity.datePattern);
    }
}
