package com.example.huihui.ui;

import android.view.View;

final class StartDateClickListener2 implements View.OnClickListener {
    final ServicePriceSet priceSet;

    StartDateClickListener2(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onClick(View v) {
        priceSet.pickerTarget = "start";
        priceSet.defaultPickerType = "Date";
        priceSet.datePattern = "yy-MM-dd";
        ServicePriceSet.access$2500(priceSet, priceSet.defaultPickerType, priceSet.datePattern);
    }
}
