/*
 * Click handler that starts the MyCode screen from the activity of the PersonalMessage screen it
 * was built with, whichever view was clicked.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * Opens the "My Code" screen.
 */
final class MyCodeClickListener implements View.OnClickListener {

    final PersonalMessage personalMessage;

    MyCodeClickListener(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.start(this.personalMessage.activity, MyCode.class);
    }
}
