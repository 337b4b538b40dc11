/*
 * After a failed image download, runs on the UI thread to close the progress dialog and show the
 * activity's default image in the photo view.
 */
package com.example.huihui.chat.activity;

final class ImageDownloadDismissTask
implements Runnable {
    final ImageDownloadCallback callback;

    ImageDownloadDismissTask(ImageDownloadCallback imageDownloadCallback) {
        this.callback = imageDownloadCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.progressDialog.dismiss();
        this.callback.activity.photoView.setImageResource(this.callback.activity.defaultImage);
    }
}
