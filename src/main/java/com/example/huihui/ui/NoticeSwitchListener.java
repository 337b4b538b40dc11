/*
 * Checked-change handler that shows the notice layout of MyCloudMenuSet while the switch is on.
 * When the switch is off it sets the layout to GONE, so the hidden fields also take no space.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class NoticeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MyCloudMenuSet settings;

    NoticeSwitchListener(MyCloudMenuSet settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            settings.noticeLayout.setVisibility(View.VISIBLE);
        } else {
            settings.noticeLayout.setVisibility(View.GONE);
        }
    }
}
