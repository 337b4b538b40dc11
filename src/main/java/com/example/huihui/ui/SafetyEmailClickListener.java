/*
 * Click handler that sets the PersonalMessage actionType to 1 before it starts a SafetyStatusTask,
 * which reads that value to open the change-email screen once the safety check passes.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * Checks payment safety and then routes to change email.
 */
final class SafetyEmailClickListener implements View.OnClickListener {

    final PersonalMessage personalMessage;

    SafetyEmailClickListener(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    @Override
    public final void onClick(View v) {
        this.personalMessage.actionType = 1;
        new SafetyStatusTask(this.personalMessage, (byte) 0).execute(new String[]{""});
    }
}
