/*
 * Runs on the UI thread after a failed join or join request. It dismisses the progress dialog and
 * shows a short toast with the SDK error message, reaching the activity through JoinGroupRunnable
 * and its JoinRequestClickListener.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

final class JoinFailureRunnable implements Runnable {
    final JoinGroupRunnable parent;
    private final ProgressDialog dialog;
    private final EaseMobException error;
    
    JoinFailureRunnable(JoinGroupRunnable parent, ProgressDialog dialog, EaseMobException error) {
        this.parent = parent;
        this.dialog = dialog;
        this.error = error;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        Toast.makeText(this.parent.parent.activity, "加入群聊失败：" + this.error.getMessage(), Toast.LENGTH_SHORT).show();
    }

}
