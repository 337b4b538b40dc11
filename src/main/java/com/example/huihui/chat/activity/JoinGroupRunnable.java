/*
 * Worker-thread body of a join attempt. For a members-only group it sends a join application along
 * with the trimmed input text; for any other group it joins directly. The result goes back to the
 * UI thread as JoinSuccessRunnable or JoinFailureRunnable, and both dismiss the same progress
 * dialog.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class JoinGroupRunnable implements Runnable {
    final JoinRequestClickListener parent;
    private final EditText input;
    private final ProgressDialog dialog;
    
    JoinGroupRunnable(JoinRequestClickListener parent, EditText input, ProgressDialog dialog) {
        this.parent = parent;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            if (this.parent.activity.group.isMembersOnly()) {
                EMGroupManager.getInstance().applyJoinToGroup(this.parent.activity.groupId, this.input.getText().toString().trim());
            } else {
                EMGroupManager.getInstance().joinGroup(this.parent.activity.groupId);
            }
            this.parent.activity.runOnUiThread(new JoinSuccessRunnable(this, this.dialog));
        } catch (EaseMobException e) {
            e.printStackTrace();
            this.parent.activity.runOnUiThread(new JoinFailureRunnable(this, this.dialog, e));
        }
    }
}
