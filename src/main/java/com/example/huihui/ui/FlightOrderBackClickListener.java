/*
 * Opens the rebate list screen on click, launching it from the flight order screen's activity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * 打开返现列表
 */
final class FlightOrderBackClickListener implements View.OnClickListener {

    final TongchengFlightOrder order;

    FlightOrderBackClickListener(TongchengFlightOrder order) {
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.start(this.order.activity, TongchengFlightBackList.class);
    }
}
