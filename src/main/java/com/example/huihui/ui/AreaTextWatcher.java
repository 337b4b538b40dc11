/*
 * Empties the town field whenever the area text changes to something other than the snapshot taken
 * when the area or merchant picker was last clicked.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class AreaTextWatcher implements TextWatcher {
    final AddShop shop;

    AreaTextWatcher(AddShop shop) {
        this.shop = shop;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // With no snapshot yet (null), edits leave the town field alone.
        if (this.shop.reserved2 != null && !editable.toString().equals(this.shop.reserved2)) {
            this.shop.townsEdit.setText("");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
