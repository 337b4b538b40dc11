/*
 * Runs on the UI thread after a member removal fails. It shows a long toast with the error
 * message, using the application context reached through the listener's adapter.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class RemoveErrorToastRunnable implements Runnable {
    final RemoveMemberRunnable parent;
    private final Exception error;
    
    RemoveErrorToastRunnable(RemoveMemberRunnable parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.owner.adapter.activity.getApplicationContext(), "删除失败：" + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
