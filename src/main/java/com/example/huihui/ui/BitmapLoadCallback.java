/*
 * Receives the bitmap from a finished asynchronous image load and shows it in the ImageView it was
 * loaded for. DynamicConfigLoadTask supplies one when it loads a member's avatar.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class BitmapLoadCallback implements ImageLoadCallback {
    public BitmapLoadCallback(DynamicConfigLoadTask task) {
        this.task = task;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private final DynamicConfigLoadTask    task;
}
