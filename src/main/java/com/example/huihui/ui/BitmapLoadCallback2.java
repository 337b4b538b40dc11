/*
 * Image-load callback given to ImageCache by the poster list task: when an image arrives, it sets
 * that bitmap on the ImageView it was loaded for.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class BitmapLoadCallback2 implements ImageLoadCallback {
    final PosterListLoadTask task;

    BitmapLoadCallback2(PosterListLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
