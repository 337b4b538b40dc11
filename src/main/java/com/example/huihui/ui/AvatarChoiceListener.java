/*
 * Routes a choice from a dialog on the PersonalMessage screen. The dialog is closed first, then
 * item 0 calls PersonalMessage.takePhoto and item 1 calls PersonalMessage.pickPhoto.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class AvatarChoiceListener implements DialogInterface.OnClickListener {
    final PersonalMessage message;

    AvatarChoiceListener(PersonalMessage message) {
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any position other than 0 or 1 falls through, so the tap only closes the dialog.
        switch (which) {
            case 0:
                PersonalMessage.takePhoto(message);
                break;
            case 1:
                PersonalMessage.pickPhoto(message);
                break;
        }
    }
}
