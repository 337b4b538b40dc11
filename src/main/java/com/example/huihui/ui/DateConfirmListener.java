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
        if (priceSet.pickerTarget.equals("underDate")) {
            try {
                Date curDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                Date targetDate = formatter.parse(priceSet.timePicker
                        .getTimeString());
                long time = targetDate.getTime() - curDate.getTime();
                Log.d(ServicePriceSet.logTag, "time:" + time);
                if (time / 24 / 60 / 60 / 1000 > 0) {
                    priceSet.underDateInput.setText(priceSet.timePicker
                            .getTimeString());
                } else {
                    priceSet.showMessage("下架时间距离现在不能小于24小时");
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        } else if (priceSet.pickerTarget.equals("start")) {
            priceSet.startDateInput.setText(priceSet.timePicker
                    .getTimeString());
        } else {
            priceSet.endDateInput.setText(priceSet.timePicker
                    .getTimeString());
        }
    }
}
