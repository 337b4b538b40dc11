/*
 * Opens the date picker for the end date. It stores pickerTarget "end" together with type Date and
 * pattern yy-MM-dd on the screen, so PriceSetDatePickedListener later writes the value into
 * endDateEdit.
 */
package com.example.huihui.ui;

import android.view.View;

final class PriceSetEndDateListener implements View.OnClickListener {
    final ActivityPriceSet activity;

    PriceSetEndDateListener(ActivityPriceSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pickerTarget = "end";
        activity.dateType = "Date";
        activity.dateFormatPattern = "yy-MM-dd";
        ActivityPriceSet.showDatePicker(activity, activity.dateType, activity.dateFormatPattern);
    }
}
