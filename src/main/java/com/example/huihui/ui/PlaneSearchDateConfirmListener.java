/*
 * When the date dialog is confirmed, reads the picked date into the screen's year, month, day and
 * weekday fields. It then accepts the date only if it falls between today and 180 days ahead;
 * otherwise it shows a message and leaves the displayed date unchanged.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期选择确认监听器
 */
final class PlaneSearchDateConfirmListener implements DialogInterface.OnClickListener {
    final ActivityPlaneSearch activity;

    PlaneSearchDateConfirmListener(ActivityPlaneSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The picker string must hold at least four '-'-separated parts, in the order year, month,
        // day, weekday. The fields are overwritten before validation, so a rejected date still
        // stays in them.
        String dateTimeString = activity.dateTimePicker.getDateWithWeek();
        activity.year = dateTimeString.split("-")[0];
        activity.month = dateTimeString.split("-")[1];
        activity.day = dateTimeString.split("-")[2];
        activity.weekday = dateTimeString.split("-")[3];

        Calendar nowDate = Calendar.getInstance();
        // The zone is set before the fields are read, so today's year, month and day are those of
        // GMT+8. MONTH is zero-based, hence the +1.
        nowDate.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String nowyear = String.valueOf(nowDate.get(Calendar.YEAR));
        String nowmonth = String.valueOf(nowDate.get(Calendar.MONTH) + 1);
        String nowday = String.valueOf(nowDate.get(Calendar.DAY_OF_MONTH));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // day holds a millisecond difference, not a day count. If either parse fails it stays 0,
        // so the date is accepted as if it were today.
        long day = 0L;

        try {
            Date d1 = simpleDateFormat.parse(activity.year + "-"
                    + activity.month + "-" + activity.day + " 00:00:00");
            Date d2 = simpleDateFormat.parse(nowyear + "-" + nowmonth + "-"
                    + nowday + " 00:00:00");

            long diff = d1.getTime() - d2.getTime();
            day = diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (day < 0) {
            activity.showMessage("预定入住日期不能小于今天");
        } else if ((day / 24 / 60 / 60 / 1000) > 180) {
            activity.showMessage("预定入住日期需在六个月之内");
        } else {
            activity.dateText.setText(activity.year + "-" + activity.month
                    + "-" + activity.day);
            activity.weekText.setText(activity.weekday);
        }
    }
}
