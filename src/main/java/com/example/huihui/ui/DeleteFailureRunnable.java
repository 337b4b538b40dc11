/*
 * Runs on the UI thread after a failed contact delete: closes the progress dialog and shows a long
 * toast with the exception message appended to the failure text.
 */
package com.example.huihui.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

final class DeleteFailureRunnable implements Runnable {
    final DeleteContactRunnable task;
    private final ProgressDialog dialog;
    private final Exception error;

    DeleteFailureRunnable(DeleteContactRunnable task, ProgressDialog dialog, Exception error) {
        this.task = task;
        this.dialog = dialog;
        this.error = error;
    }

    @Override
    public final void run() {
        dialog.dismiss();

        Toast.makeText(task.activity.activity, "删除失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
