/*
 * Clears the area field whenever the city text changes away from the city snapshot held in
 * selectedCity, so an area chosen for another city is not kept.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears area when city changes.
 */
final class CityChangeWatcher2 implements TextWatcher {

    private final ChangeAddress address;

    CityChangeWatcher2(ChangeAddress address) {
        this.address = address;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Clear area when city changes
        if (address.selectedCity != null && !s.toString().equals(address.selectedCity)) {
            // Example: with a snapshot of "A", a new text of "B" empties the area, and text set
            // back to "A" keeps it. Nothing is cleared while selectedCity is null.
            address.areaText.setText("");
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
