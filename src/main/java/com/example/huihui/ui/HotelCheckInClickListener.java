/*
 * Marks the check-in row as the one being edited and stores date mode and the yy-MM-dd pattern on
 * ActivityHotelDate, then opens its date dialog with those same values.
 */
package com.example.huihui.ui;

import android.view.View;

final class HotelCheckInClickListener
    implements android.view.View.OnClickListener
{

    final ActivityHotelDate date;

    HotelCheckInClickListener(ActivityHotelDate activityhoteldate)
    {
        date = activityhoteldate;
    }

    @Override
    public final void onClick(View view)
    {
        date.selectedLayout = "lv_ruzhu";
        date.dateMode = "Date";
        date.datePattern = "yy-MM-dd";
        ActivityHotelDate.showDateDialog(date, date.dateMode, date.datePattern);
    }
}
