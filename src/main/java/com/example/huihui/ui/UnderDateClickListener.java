/*
 * Opens the picker in date-and-time mode for the off-shelf time. Target "underDate" makes
 * DateConfirmListener require the time to be at least 24 hours ahead before it fills etShelfTime.
 */
package com.example.huihui.ui;

import android.view.View;

final class UnderDateClickListener implements View.OnClickListener {
    final ServicePriceSet priceSet;

    UnderDateClickListener(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onClick(View v) {
        priceSet.target = "underDate";
        priceSet.dataType = "DateAndTime";
        priceSet.searchYearMonthDayHourMinute = "yy-MM-dd";
        priceSet.showTimePicker( priceSet.dataType, priceSet.searchYearMonthDayHourMinute);
    }
}
