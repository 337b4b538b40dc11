/*
 * Click handler that starts the MyAddressList screen from the activity of the PersonalMessage
 * screen it was built with; the clicked view is not used.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * Opens the "My Address" screen.
 */
final class MyAddressClickListener implements View.OnClickListener {

    final PersonalMessage personalMessage;

    MyAddressClickListener(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.start(this.personalMessage.activity, MyAddressList.class);
    }
}
