/*
 * Opens the shared picker in date-only mode for the end date. Setting target to "end" first makes
 * DateConfirmListener write the chosen value into endDate.
 */
package com.example.huihui.ui;

import android.view.View;

final class EndDateClickListener2 implements View.OnClickListener {
    final ServicePriceSet priceSet;

    EndDateClickListener2(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onClick(View v) {
        priceSet.target = "end";
        priceSet.dataType = "Date";
        priceSet.searchYearMonthDayHourMinute = "yy-MM-dd";
        priceSet.showTimePicker( priceSet.dataType, priceSet.searchYearMonthDayHourMinute);
    }
}
