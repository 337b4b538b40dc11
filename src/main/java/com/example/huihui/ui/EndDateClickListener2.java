package com.example.huihui.ui;

import android.view.View;

final class EndDateClickListener2 implements View.OnClickListener {
    final ServicePriceSet priceSet;

    EndDateClickListener2(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onClick(View v) {
        priceSet.pickerTarget = "end";
        priceSet.defaultPickerType = "Date";
        priceSet.datePattern = "yy-MM-dd";
        ServicePriceSet.access$2500(priceSet, priceSet.defaultPickerType, priceSet.datePattern);
    }
}
