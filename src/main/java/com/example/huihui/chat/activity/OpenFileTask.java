/*
 * After a successful download, opens the saved file with FileUtils on the UI thread and then
 * closes the activity that showed the download.
 */
package com.example.huihui.chat.activity;

import com.easemob.util.FileUtils;

final class OpenFileTask
implements Runnable {
    final FileDownloadCallback callback;

    OpenFileTask(FileDownloadCallback fileDownloadCallback) {
        this.callback = fileDownloadCallback;
    }

    @Override
    public final void run() {
        FileUtils.openFile(this.callback.task.activity.file, this.callback.task.activity);
        this.callback.task.activity.finish();
    }
}
