/*
 * Carries one progress value to the UI thread and sets it on the video activity's progress bar.
 */
package com.example.huihui.chat.activity;

final class VideoProgressTask
implements Runnable {
    final VideoDownloadCallback task;
    private final int progress;

    VideoProgressTask(VideoDownloadCallback callback, int progress) {
        this.task = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.task.activity.progressBar.setProgress(this.progress);
    }
}
