/*
 * Runnable whose run does nothing. It only holds a reference to a VideoDownloadCallback.
 */
package com.example.huihui.chat.activity;

final class NoopRunnable
implements Runnable {
    final VideoDownloadCallback task;

    NoopRunnable(VideoDownloadCallback callback) {
        this.task = callback;
    }

    @Override
    public final void run() {
    }
}
