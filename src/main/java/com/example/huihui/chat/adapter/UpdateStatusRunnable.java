/*
 * Marks an accepted friend invitation as agreed on the UI thread. It uses the button and
 * invitation that AcceptClickListener last stored on the adapter.
 */
package com.example.huihui.chat.adapter;

import android.content.ContentValues;

import com.example.huihui.chat.domain.InvitationStatus;

final class UpdateStatusRunnable implements Runnable {
    final AcceptInvitationTask owner;

    UpdateStatusRunnable(AcceptInvitationTask acceptInvitationTask) {
        owner = acceptInvitationTask;
    }

    @Override
    public void run() {
        owner.owner.acceptButton.setText("已同意");
        owner.owner.invitation.setStatus(InvitationStatus.AGREED);
        ContentValues values = new ContentValues();
        // The status is saved as the enum ordinal, the same way AcceptSuccessRunnable saves group
        // invitations.
        values.put("status", owner.owner.invitation.getStatus().ordinal());
        owner.owner.inviteDao.update(owner.owner.invitation.getId(), values);
        owner.owner.acceptButton.setBackgroundDrawable(null);
        owner.owner.acceptButton.setEnabled(false);
    }
}
