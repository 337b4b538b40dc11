/*
 * Worker body that removes one user from the adapter's group through the chat SDK. On success it
 * clears the adapter's delete mode and posts UpdateGroupTitleRunnable. Any exception dismisses the
 * progress dialog and posts an error toast instead.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;

final class RemoveMemberRunnable implements Runnable {
    final MemberClickListener owner;
    private final String userName;
    private final ProgressDialog progressDialog;
    
    RemoveMemberRunnable(MemberClickListener owner, String userName, ProgressDialog progressDialog) {
        this.owner = owner;
        this.userName = userName;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        try {
            EMGroupManager.getInstance().removeUserFromGroup(owner.adapter.activity.groupId, userName);
            owner.adapter.deleteMode = false;
            owner.adapter.activity.runOnUiThread(new UpdateGroupTitleRunnable(this, progressDialog));
        } catch (Exception e) {
            progressDialog.dismiss();
            owner.adapter.activity.runOnUiThread(new RemoveErrorToastRunnable(this, e));
        }
    }
}
