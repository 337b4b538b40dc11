package com.example.huihui.ui;

import android.view.View;

final class UnderDateClickListener implements View.OnClickListener {
    final ServicePriceSet priceSet;

    UnderDateClickListener(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onClick(View v) {
        priceSet.pickerTarget = "underDate";
        priceSet.defaultPickerType = "DateAndTime";
        priceSet.datePattern = "yy-MM-dd";
        ServicePriceSet.access$2500(priceSet, priceSet.defaultPickerType, priceSet.datePattern);
    }
}
