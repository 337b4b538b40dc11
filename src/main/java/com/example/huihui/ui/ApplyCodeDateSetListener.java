/*
 * Stores the date picked in the dialog on ApplyCodeNow and has it refresh the valid-date field.
 */
package com.example.huihui.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ApplyCodeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ApplyCodeNow activity;

    ApplyCodeDateSetListener(ApplyCodeNow activity) {
        this.activity = activity;
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        activity.year = year;
        // DatePicker months are zero-based, so January arrives as 0 and is kept as is.
        activity.month = month;
        activity.day = day;
        activity.updateValidDate();
    }
}
