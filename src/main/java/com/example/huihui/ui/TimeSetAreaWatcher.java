/*
 * Empties the merchant field whenever the area text differs from the value recorded when a picker
 * was opened, so a merchant chosen for one area does not remain after the area changes.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class TimeSetAreaWatcher implements TextWatcher {
    final ActivityTimeSet activity;

    TimeSetAreaWatcher(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // areaText stays null until a click listener records it, and nothing is cleared before
        // then. If "A" was recorded and the text becomes "B", the merchant is cleared.
        if (activity.areaText != null) {
            if (!s.toString().equals(activity.areaText)) {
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
