/*
 * Marks the check-out row as the one being edited and stores date mode and the yy-MM-dd pattern on
 * ActivityHotelDate, then opens its date dialog with those same values.
 */
package com.example.huihui.ui;

import android.view.View;

final class HotelCheckOutClickListener
    implements android.view.View.OnClickListener
{

    final ActivityHotelDate date;

    HotelCheckOutClickListener(ActivityHotelDate activityhoteldate)
    {
        date = activityhoteldate;
    }

    @Override
    public final void onClick(View view)
    {
        date.selectedLayout = "lv_lidian";
        date.dateMode = "Date";
        date.datePattern = "yy-MM-dd";
        ActivityHotelDate.showDateDialog(date, date.dateMode, date.datePattern);
    }
}
