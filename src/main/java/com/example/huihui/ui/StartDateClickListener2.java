/*
 * Opens the shared picker in date-only mode for the start date. Target "start" makes
 * DateConfirmListener write the chosen value into startDate.
 */
package com.example.huihui.ui;

import android.view.View;

final class StartDateClickListener2 implements View.OnClickListener {
    final ServicePriceSet priceSet;

    StartDateClickListener2(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onClick(View v) {
        priceSet.target = "start";
        priceSet.dataType = "Date";
        priceSet.searchYearMonthDayHourMinute = "yy-MM-dd";
        priceSet.showTimePicker( priceSet.dataType, priceSet.searchYearMonthDayHourMinute);
    }
}
