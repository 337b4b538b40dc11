/*
 * Checked-change handler that shows the discount layout of MyCloudMenuSet while the switch is on.
 * When the switch is off it sets the layout to GONE, so the price fields also take no space.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class PriceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MyCloudMenuSet settings;

    PriceSwitchListener(MyCloudMenuSet settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            settings.discountLayout.setVisibility(View.VISIBLE);
        } else {
            settings.discountLayout.setVisibility(View.GONE);
        }
    }
}
