/*
 * Opens the date picker for the start date. It stores pickerTarget "start" together with type Date
 * and pattern yy-MM-dd on the screen, so PriceSetDatePickedListener later writes the value into
 * startDateEdit.
 */
package com.example.huihui.ui;

import android.view.View;

final class PriceSetStartDateListener implements View.OnClickListener {
    final ActivityPriceSet activity;

    PriceSetStartDateListener(ActivityPriceSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pickerTarget = "start";
        activity.dateType = "Date";
        activity.dateFormatPattern = "yy-MM-dd";
        ActivityPriceSet.showDatePicker(activity, activity.dateType, activity.dateFormatPattern);
    }
}
