/*
 * Opens the shared picker in Date mode with pattern yy-MM-dd, and marks etEndtime so that
 * TimeSetPickerConfirmListener writes the result into regStopTimeEdit.
 */
package com.example.huihui.ui;

import android.view.View;

final class TimeSetEndTimeClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetEndTimeClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentFieldId = "etEndtime";
        activity.pickerType = "Date";
        activity.datePattern = "yy-MM-dd";
        activity.showTimePicker(activity.pickerType, activity.datePattern);
    }
}
