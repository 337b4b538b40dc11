/*
 * Applies the value from the price-setting screen's picker to the field chosen by priceSet.target
 * when the dialog's confirm button is pressed. The date click listeners set target to "underDate",
 * "start" or "end" before showing the picker.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DateConfirmListener implements DialogInterface.OnClickListener {
    final ServicePriceSet priceSet;

    DateConfirmListener(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The picker value must match yyyy-MM-dd HH:mm; otherwise parse throws, only a stack trace
        // is printed and the field is left unchanged.
        if (priceSet.target.equals("underDate")) {
            try {
                Date curDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                Date targetDate = formatter.parse(priceSet.morningTimePicker
                        .getValue());
                long time = targetDate.getTime() - curDate.getTime();
                Log.d(ServicePriceSet.TAG, "time:" + time);
                // Integer division keeps whole days only. A target 30 hours ahead gives 108000000
                // ms, which is 1 day, so it is accepted. A target 23 hours ahead, or any past
                // time, gives 0 or less and is rejected.
                if (time / 24 / 60 / 60 / 1000 > 0) {
                    priceSet.etShelfTime.setText(priceSet.morningTimePicker
                            .getValue());
                } else {
                    priceSet.showMessage("下架时间距离现在不能小于24小时");
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        } else if (priceSet.target.equals("start")) {
            priceSet.startDate.setText(priceSet.morningTimePicker
                    .getValue());
        } else {
            priceSet.endDate.setText(priceSet.morningTimePicker
                    .getValue());
        }
    }
}
