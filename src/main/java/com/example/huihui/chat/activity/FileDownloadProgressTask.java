/*
 * Carries one progress value from the download callback to the UI thread and sets it on the file
 * activity's progress bar.
 */
package com.example.huihui.chat.activity;

final class FileDownloadProgressTask
implements Runnable {
    final FileDownloadCallback callback;
    private final int progress;

    FileDownloadProgressTask(FileDownloadCallback fileDownloadCallback, int progress) {
        this.callback = fileDownloadCallback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.callback.task.activity.progressBar.setProgress(this.progress);
    }
}
