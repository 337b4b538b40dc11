/*
 * Receives download events for the file shown by ShowNormalFileActivity and hands each one to that
 * activity's UI thread. An error goes to an error task with its message, progress goes to the
 * progress bar, and success goes to a task that opens the file.
 */
package com.example.huihui.chat.activity;

import com.easemob.cloud.CloudOperationCallback;

final class FileDownloadCallback
implements CloudOperationCallback {
    final FileDownloadTask task;

    FileDownloadCallback(FileDownloadTask fileDownloadTask) {
        this.task = fileDownloadTask;
    }

    @Override
    public final void onError(String error) {
        this.task.activity.runOnUiThread(new FileDownloadErrorTask(this, error));
    }

    @Override
    public final void onProgress(int progress) {
        this.task.activity.runOnUiThread(new FileDownloadProgressTask(this, progress));
    }

    @Override
    public final void onSuccess(String result) {
        this.task.activity.runOnUiThread(new OpenFileTask(this));
    }
}
