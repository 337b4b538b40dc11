/*
 * Swaps the add and send buttons as the message text changes: any non-empty text shows send and
 * hides add. Only onTextChanged does work; the other two callbacks are empty.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
    final MctChatActivity activity;

    InputTextWatcher(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero length alike, so deleting the last character
        // brings the add button back.
        if (!TextUtils.isEmpty(s)) {
            activity.addButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
            return;
        }
        activity.addButton.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.GONE);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
