/*
 * Handles the popup's Delete button: removes the user from the local friend table, asks the
 * activity to delete the contact, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeletePopupWindow popup;
    private final String userName;

    ConfirmDeleteClickListener(DeletePopupWindow popup, String userName) {
        this.popup = popup;
        this.userName = userName;
    }

    @Override
    public final void onClick(View v) {
        popup.activity.friendDao.deleteByJid(userName);
        popup.activity.deleteContact(userName);
        popup.dismiss();
    }
}
