/*
 * After each text change, keeps exactly one of the chat screen's more and send buttons visible,
 * depending on whether the message field holds any text.
 */
package com.example.huihui.chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero-length text the same. Deleting the last character
        // therefore hides send and brings the more button back.
        if (!TextUtils.isEmpty(s)) {
            this.activity.moreButton.setVisibility(View.GONE);
            this.activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.moreButton.setVisibility(View.VISIBLE);
            this.activity.sendButton.setVisibility(View.GONE);
        }
    }
}
