/*
 * Handles a failed file download on the UI thread. It removes any partial file, shows a toast
 * ending with the error message and closes the activity.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class FileDownloadErrorTask
implements Runnable {
    final FileDownloadCallback callback;
    private final String message;

    FileDownloadErrorTask(FileDownloadCallback fileDownloadCallback, String message) {
        this.callback = fileDownloadCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        // A null file, or one that was never created, is skipped, so only a file that exists is
        // deleted.
        if (this.callback.task.activity.file != null && this.callback.task.activity.file.exists()) {
            this.callback.task.activity.file.delete();
        }
        Toast.makeText(this.callback.task.activity, "\u4e0b\u8f7d\u6587\u4ef6\u5931\u8d25: " + this.message, Toast.LENGTH_SHORT).show();
        this.callback.task.activity.finish();
    }
}
