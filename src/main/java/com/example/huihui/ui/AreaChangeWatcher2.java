/*
 * Clears the merchant field on JuhuiTimeSet whenever the area text changes, so a merchant picked
 * for the old area is not kept.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class AreaChangeWatcher2 implements TextWatcher {
    AreaChangeWatcher2(JuhuiTimeSet owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // unusedTextTwo holds the area text saved when the area picker was opened; while it is
        // null, or the text is unchanged, nothing is cleared.
        if (owner.unusedTextTwo != null && !editable.toString().equals(owner.unusedTextTwo)) {
            owner.merchantInput.setText("");
        }
    }

    private final JuhuiTimeSet owner;
}
