/*
 * Empties both the area and merchant fields whenever the city text differs from the value recorded
 * when a picker was opened, so choices made for one city don't survive a change of city.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class TimeSetCityWatcher implements TextWatcher {
    final ActivityTimeSet activity;

    TimeSetCityWatcher(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Nothing is cleared while cityText is still null. Emptying areaEdit here can in turn
        // trigger TimeSetAreaWatcher, which also clears the merchant.
        if (activity.cityText != null) {
            if (!s.toString().equals(activity.cityText)) {
                activity.areaEdit.setText("");
                activity.merchantEdit.setText("");
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
