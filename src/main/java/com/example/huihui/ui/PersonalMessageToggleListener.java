/*
 * Click handler that passes each click to PersonalMessage.showSexDialog with the screen it was
 * built with; the view argument is not read.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * Forwards the click to the owning PersonalMessage screen.
 */
final class PersonalMessageToggleListener implements View.OnClickListener {

    final PersonalMessage personalMessage;

    PersonalMessageToggleListener(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    @Override
    public final void onClick(View view) {
        PersonalMessage.showSexDialog(this.personalMessage);
    }
}
