/*
 * Click handler that sets the PersonalMessage actionType to 0 before it starts a SafetyStatusTask,
 * which reads that value to open the change-phone screen once the safety check passes.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * Checks payment safety and then routes to change phone.
 */
final class SafetyPhoneClickListener implements View.OnClickListener {

    final PersonalMessage personalMessage;

    SafetyPhoneClickListener(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    @Override
    public final void onClick(View v) {
        this.personalMessage.actionType = 0;
        new SafetyStatusTask(this.personalMessage, (byte) 0).execute(new String[]{""});
    }
}
