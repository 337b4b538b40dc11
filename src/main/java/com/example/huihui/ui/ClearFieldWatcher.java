/*
 * Empties the login screen's password field on every edit of the watched text, so a stale password
 * is not left next to changed input.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearFieldWatcher implements TextWatcher {
    ClearFieldWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This runs in onTextChanged, so even a one-character edit clears the password;
        // setText(null) leaves the field empty.
        activity.passwordInput.setText(null);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    private final LoginActivity activity;
}
