/*
 * Writes the picker's value into the start or end date field, chosen by pickerTarget, which
 * PriceSetStartDateListener and PriceSetEndDateListener set before opening the picker.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class PriceSetDatePickedListener implements DialogInterface.OnClickListener {
    final ActivityPriceSet activity;

    PriceSetDatePickedListener(ActivityPriceSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any value other than "start" goes to the end field. A null pickerTarget throws.
        if (activity.pickerTarget.equals("start")) {
            activity.startDateEdit.setText(activity.dateTimePicker.getValue());
        } else {
            activity.endDateEdit.setText(activity.dateTimePicker.getValue());
        }
    }
}
