/*
 * Runs on the UI thread to put the latest download percentage into the progress dialog's message.
 * A progress of 40 is appended to the fixed prefix followed by %.
 */
package com.example.huihui.chat.activity;

final class ImageDownloadProgressTask
implements Runnable {
    final ImageDownloadCallback callback;
    private final int progress;

    ImageDownloadProgressTask(ImageDownloadCallback imageDownloadCallback, int progress) {
        this.callback = imageDownloadCallback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.callback.activity.progressDialog.setMessage("\u4e0b\u8f7d\u56fe\u7247: " + this.progress + "%");
    }
}
