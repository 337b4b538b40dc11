/*
 * Carries out the accept for one invitation. Without a group id it is a friend request: the
 * inviter becomes the adapter's username, and FetchUserDetailTask starts the chain that saves that
 * user and accepts. With a group id, the chat SDK approves the inviter's application to that
 * group, and AcceptSuccessRunnable updates the row. Any exception is posted to
 * AcceptFailureRunnable on the UI thread.
 */
package com.example.huihui.chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;

import com.easemob.chat.EMGroupManager;
import com.example.huihui.chat.domain.InvitationItem;

final class AcceptRunnable implements Runnable {

    private final InvitationItem conversation;
    private final ProgressDialog dialog;
    private final Button button;

    final InvitationAdapter owner;

    AcceptRunnable(InvitationAdapter invitationAdapter, InvitationItem invitationItem, ProgressDialog progressDialog, Button button) {
        owner = invitationAdapter;
        conversation = invitationItem;
        dialog = progressDialog;
        this.button = button;
    }

    @Override
    public void run() {
        try {
            if (conversation.getGroupId() == null) {
                owner.username = conversation.getFrom();
                new FetchUserDetailTask(owner, (byte)0).execute(new String[]{owner.username});
                dialog.dismiss();
            } else {
                EMGroupManager.getInstance().acceptApplication(conversation.getFrom(), conversation.getGroupId());
                ((Activity) owner.context).runOnUiThread(new AcceptSuccessRunnable(this, dialog, button, conversation));
            }
        } catch (Exception e) {
            ((Activity) owner.context).runOnUiThread(new AcceptFailureRunnable(this, dialog, e));
        }
    }
}
