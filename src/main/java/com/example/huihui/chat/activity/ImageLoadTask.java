/*
 * Runs on the UI thread after a successful image download. It decodes the file at localPath scaled
 * to the screen size and shows it, or falls back to the default image when decoding returns null.
 * On success the bitmap is cached under its path, the activity is marked saved, and the bitmap
 * becomes the static shownBitmap that the save menu writes out.
 */
package com.example.huihui.chat.activity;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.example.huihui.chat.utils.ImageCache;

final class ImageLoadTask
implements Runnable {
    final ImageDownloadCallback callback;

    ImageLoadTask(ImageDownloadCallback imageDownloadCallback) {
        this.callback = imageDownloadCallback;
    }

    @Override
    public final void run() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen's width and height in pixels become the bounds for decodeScaleImage.
        this.callback.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        this.callback.activity.bitmap = ImageUtils.decodeScaleImage(this.callback.activity.localPath, widthPixels, heightPixels);
        if (this.callback.activity.bitmap == null) {
            this.callback.activity.photoView.setImageResource(this.callback.activity.defaultImage);
        } else {
            this.callback.activity.photoView.setImageBitmap(this.callback.activity.bitmap);
            ImageCache.getInstance().put(this.callback.activity.localPath, this.callback.activity.bitmap);
            this.callback.activity.saved = true;
            ShowBigImage.shownBitmap = this.callback.activity.bitmap;
        }
        // The dialog is dismissed in both branches and skipped when it is null.
        if (this.callback.activity.progressDialog != null) {
            this.callback.activity.progressDialog.dismiss();
        }
    }
}
