/*
 * Click handler that starts the ChangeAddress screen from the activity held by the PersonalMessage
 * it was built with, and keeps no other state.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * Opens the "Change Address" screen.
 */
final class ChangeAddressClickListener implements View.OnClickListener {

    final PersonalMessage personalMessage;

    ChangeAddressClickListener(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.start(this.personalMessage.activity, ChangeAddress.class);
    }
}
