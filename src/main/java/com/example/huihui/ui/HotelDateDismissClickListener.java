/*
 * On click, calls initLocation on the shared ActivityHotelDate and does nothing else.
 */
package com.example.huihui.ui;

import android.view.View;

final class HotelDateDismissClickListener
    implements android.view.View.OnClickListener
{

    final ActivityHotelDate date;

    HotelDateDismissClickListener(ActivityHotelDate activityhoteldate)
    {
        date = activityhoteldate;
    }

    @Override
    public final void onClick(View view)
    {
        date.initLocation();
    }
}
