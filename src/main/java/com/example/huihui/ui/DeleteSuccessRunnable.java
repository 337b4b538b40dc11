/*
 * Runs on the UI thread after the chat contact was deleted: closes the progress dialog, removes
 * the friend row for the id, then starts AttentionDeleteTask to clear the server-side link for the
 * same id.
 */
package com.example.huihui.ui;

import android.app.ProgressDialog;

final class DeleteSuccessRunnable implements Runnable {
    final DeleteContactRunnable task;
    private final ProgressDialog dialog;
    private final String contactId;

    DeleteSuccessRunnable(DeleteContactRunnable task, ProgressDialog dialog, String contactId) {
        this.task = task;
        this.dialog = dialog;
        this.contactId = contactId;
    }

    @Override
    public final void run() {
        dialog.dismiss();

        task.activity.friendDao.deleteByJid(contactId);

        new AttentionDeleteTask(task.activity).execute(contactId);
    }
}
