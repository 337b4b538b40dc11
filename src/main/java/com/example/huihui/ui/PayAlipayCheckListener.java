/*
 * When its box becomes checked, unchecks the activity's VIP box so only one payment choice stays
 * selected; unchecking does nothing.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

final class PayAlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityMenuOrderPay activity;

    PayAlipayCheckListener(ActivityMenuOrderPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.vipCheckBox.setChecked(false);
        }
    }

}
