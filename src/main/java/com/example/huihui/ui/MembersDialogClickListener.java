/*
 * Handles the choice made in a member dialog. Item 0 dials through the activity, item 1 sends an
 * SMS, and the dialog is dismissed first in every case.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class MembersDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityMembers activity;
    private final String memberId;

    MembersDialogClickListener(ActivityMembers activity, String memberId) {
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any index other than 0 or 1 only closes the dialog.
        switch (which) {
            case 0:
                activity.dialPhone(memberId);
                break;
            case 1:
                ActivityMembers.sendSms(activity, memberId);
                break;
        }
    }

}
