/*
 * Switches the MyOrders screen between paid and to-be-paid orders when a radio button is checked.
 * Each case writes the status string into the shared AppKeys.toBePaidKey and into orders.userId,
 * resets page to 1, and then reloads. Any other checked ID does nothing.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.config.AppKeys;

final class MyOrdersCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MyOrders orders;

    MyOrdersCheckedChangeListener(MyOrders myOrders) {
        this.orders = myOrders;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_has_pay:
                AppKeys.toBePaidKey = "HasBeenPaid";
                this.orders.userId = AppKeys.toBePaidKey;
                this.orders.page = 1;
                this.orders.loadOrders();
                return;
            case R.id.radio_no_pay:
                AppKeys.toBePaidKey = "ToBePaid";
                this.orders.userId = AppKeys.toBePaidKey;
                this.orders.page = 1;
                this.orders.loadOrders();
                return;
            default:
                return;
        }
    }
}
