/*
 * Stores the date picked in the dialog on ApplyDelay and has it refresh the valid-date field.
 */
package com.example.huihui.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ApplyDelayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ApplyDelay activity;

    ApplyDelayDateSetListener(ApplyDelay applydelay) {
        activity = applydelay;
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        activity.year = year;
        // DatePicker months are zero-based, so January arrives as 0 and is kept as is.
        activity.month = month;
        activity.day = day;
        activity.updateValidDate();
    }
}
