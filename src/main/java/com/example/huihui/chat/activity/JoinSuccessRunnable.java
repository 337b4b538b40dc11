/*
 * Runs on the UI thread after the join call succeeds. It dismisses the progress dialog and toasts
 * either that the request was sent and awaits the owner's approval (members-only groups) or that
 * the user joined. In both cases it disables the join button so the request cannot be sent again.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

final class JoinSuccessRunnable implements Runnable {
    final JoinGroupRunnable parent;
    private final ProgressDialog dialog;
    
    JoinSuccessRunnable(JoinGroupRunnable parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        if (this.parent.parent.activity.group.isMembersOnly()) {
            Toast.makeText(this.parent.parent.activity, "发送请求成功，等待群主同意", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.parent.parent.activity, "加入群聊成功", Toast.LENGTH_SHORT).show();
        }
        this.parent.parent.activity.joinButton.setEnabled(false);
    }
}
