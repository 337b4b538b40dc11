/*
 * Opens the shared picker in Date mode with pattern yy-MM-dd, and marks etDateE so that
 * TimeSetPickerConfirmListener writes the result into dateEndEdit.
 */
package com.example.huihui.ui;

import android.view.View;

final class TimeSetDateEndClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetDateEndClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentFieldId = "etDateE";
        activity.pickerType = "Date";
        activity.datePattern = "yy-MM-dd";
        activity.showTimePicker(activity.pickerType, activity.datePattern);
    }
}
