/*
 * Runs on the UI thread after a member removal succeeds. It dismisses the progress dialog, redraws
 * the member grid and sets the title to the group name plus the affiliation count, for example
 * "Team(5人)".
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.example.huihui.ui.R;

final class UpdateGroupTitleRunnable implements Runnable {
    final RemoveMemberRunnable parent;
    private final ProgressDialog progressDialog;
    
    UpdateGroupTitleRunnable(RemoveMemberRunnable parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        progressDialog.dismiss();
        parent.owner.adapter.notifyDataSetChanged();
        ((TextView) parent.owner.adapter.activity.findViewById(R.id.group_name)).setText(parent.owner.adapter.activity.group.getGroupName()
                + "(" + parent.owner.adapter.activity.group.getAffiliationsCount() + "人)");
    }
}
