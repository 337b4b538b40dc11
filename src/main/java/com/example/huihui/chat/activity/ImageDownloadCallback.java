/*
 * Receives download events for the big-image screen. On error it deletes the partial file before
 * posting a task that closes the dialog and shows the default image. Progress is logged and then
 * posted to the UI thread, and success posts ImageLoadTask to decode and show the image.
 */
package com.example.huihui.chat.activity;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

final class ImageDownloadCallback
implements CloudOperationCallback {
    final ShowBigImage activity;

    ImageDownloadCallback(ShowBigImage showBigImage) {
        this.activity = showBigImage;
    }

    @Override
    public final void onError(String error) {
        Log.e("###", "offline file transfer error:" + error);
        // Deletes whatever was written at localPath, so a failed download leaves no file there.
        File file = new File(this.activity.localPath);
        if (file.exists()) {
            file.delete();
        }
        this.activity.runOnUiThread(new ImageDownloadDismissTask(this));
    }

    @Override
    public final void onProgress(int progress) {
        Log.d("ease", "Progress: " + progress);
        this.activity.runOnUiThread(new ImageDownloadProgressTask(this, progress));
    }

    @Override
    public final void onSuccess(String result) {
        this.activity.runOnUiThread(new ImageLoadTask(this));
    }
}
