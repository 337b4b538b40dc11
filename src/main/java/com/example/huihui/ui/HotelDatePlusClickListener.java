/*
 * Lengthens the stay by one night and recomputes the check-out date from the check-in fields held
 * on ActivityHotelDate, then refreshes the nights label and the check-out label.
 * HotelDateMinusClickListener undoes this on the same fields. Each listener re-enables the other's
 * button, and this one disables plus once the stay reaches 28 nights.
 */
package com.example.huihui.ui;

import android.view.View;

import java.util.Calendar;

final class HotelDatePlusClickListener
    implements android.view.View.OnClickListener
{

    final ActivityHotelDate date;

    HotelDatePlusClickListener(ActivityHotelDate activityhoteldate)
    {
        date = activityhoteldate;
    }

    @Override
    public final void onClick(View view)
    {
        // Any longer stay can be shortened again, so minus is turned back on with its normal
        // background.
        date.dateMinusButton.setEnabled(true);
        date.dateMinusButton.setBackgroundDrawable(date.getResources().getDrawable(R.drawable.bg_date_minus));
        date.nights = 1 + date.nights;
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so the 1-12 check-in month is lowered by one. A padded
        // value such as "03" still parses as 3.
        calendar.set(Integer.parseInt(date.checkInYear), -1 + Integer.parseInt(date.checkInMonth), Integer.parseInt(date.checkInDay));
        // Field 5 is DAY_OF_MONTH. The lenient default calendar rolls past month and year end,
        // e.g. check-in on day 31 of a 31-day month plus 1 night reads back as day 1 of the next
        // month.
        calendar.set(5, calendar.get(5) + date.nights);
        // Fields 1, 2 and 7 are YEAR, MONTH (raised back to 1-12) and DAY_OF_WEEK.
        date.checkOutYear = String.valueOf(calendar.get(1));
        date.checkOutMonth = String.valueOf(1 + calendar.get(2));
        date.checkOutDay = String.valueOf(calendar.get(5));
        date.checkOutWeek = String.valueOf(calendar.get(7));
        // Day-of-week values 1 (Calendar.SUNDAY) through 7 (Calendar.SATURDAY) are each swapped
        // for a fixed label.
        if ("1".equals(date.checkOutWeek))
            date.checkOutWeek = "\u5468\u65E5";
        else
        if ("2".equals(date.checkOutWeek))
            date.checkOutWeek = "\u5468\u4E00";
        else
        if ("3".equals(date.checkOutWeek))
            date.checkOutWeek = "\u5468\u4E8C";
        else
        if ("4".equals(date.checkOutWeek))
            date.checkOutWeek = "\u5468\u4E09";
        else
        if ("5".equals(date.checkOutWeek))
            date.checkOutWeek = "\u5468\u56DB";
        else
        if ("6".equals(date.checkOutWeek))
            date.checkOutWeek = "\u5468\u4E94";
        else
        if ("7".equals(date.checkOutWeek))
            date.checkOutWeek = "\u5468\u516D";
        date.nightsView.setText((new StringBuilder("\u4F4F")).append(date.nights).append("\u665A").toString());
        // Month and day are padded to two digits after the numeric check, e.g. 9 becomes "09".
        // These padded strings are what HotelSearchClickListener later saves.
        if (Integer.parseInt(date.checkOutMonth) < 10)
            date.checkOutMonth = (new StringBuilder("0")).append(date.checkOutMonth).toString();
        if (Integer.parseInt(date.checkOutDay) < 10)
            date.checkOutDay = (new StringBuilder("0")).append(date.checkOutDay).toString();
        date.checkOutWeekView.setText((new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(date.checkOutMonth)).append("\u6708").toString())).append(date.checkOutDay).toString())).append("\u65E5(").toString())).append(date.checkOutWeek).toString()))).append(")").toString());
        // Above 27 means the stay has just reached 28 nights, so plus is greyed out and disabled.
        // Otherwise it keeps its normal background.
        if (date.nights > 27)
        {
            date.datePlusButton.setBackgroundDrawable(date.getResources().getDrawable(R.drawable.hotel_ic_plus_round_disable));
            date.datePlusButton.setEnabled(false);
            return;
        } else
        {
            date.datePlusButton.setBackgroundDrawable(date.getResources().getDrawable(R.drawable.bg_date_plus));
            return;
        }
    }
}
