/*
 * Clears both the city and area fields when the province text differs from the selectedProvince
 * snapshot, so the lower levels stay consistent with the province.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears city and area when province changes.
 */
final class ProvinceChangeWatcher implements TextWatcher {

    private final ChangeAddress address;

    ProvinceChangeWatcher(ChangeAddress address) {
        this.address = address;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Clear city and area when province changes
        if (address.selectedProvince != null && !s.toString().equals(address.selectedProvince)) {
            // Example: with a snapshot of "A", a text of "B" empties city and area, and changing
            // back to "A" clears nothing. Nothing happens while the snapshot is null.
            address.cityText.setText("");
            address.areaText.setText("");
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
