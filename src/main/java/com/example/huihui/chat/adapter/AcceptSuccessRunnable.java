/*
 * Runs on the UI thread after a group application is approved. It closes the dialog, puts the
 * agreed label on the button and disables it, and saves the AGREED status to the invitation's
 * database row.
 */
package com.example.huihui.chat.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.widget.Button;

import com.example.huihui.chat.domain.InvitationItem;
import com.example.huihui.chat.domain.InvitationStatus;

final class AcceptSuccessRunnable implements Runnable {

    private final Button button;
    private final ProgressDialog dialog;
    private final InvitationItem conversation;
    final AcceptRunnable owner;

    AcceptSuccessRunnable(AcceptRunnable acceptRunnable, ProgressDialog progressDialog, Button button1, InvitationItem invitationItem) {
        owner = acceptRunnable;
        dialog = progressDialog;
        button = button1;
        conversation = invitationItem;
    }

    @Override
    public void run() {
        dialog.dismiss();
        button.setText("已同意");
        conversation.setStatus(InvitationStatus.AGREED);
        ContentValues values = new ContentValues();
        // The status is stored as the enum ordinal, so reordering the InvitationStatus constants
        // would change what already saved rows mean.
        values.put("status", conversation.getStatus().ordinal());
        owner.owner.inviteDao.update(conversation.getId(), values);
        button.setBackgroundDrawable(null);
        button.setEnabled(false);
    }
}
