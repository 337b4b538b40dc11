/*
 * Image-load callback that sets the loaded bitmap on the given view when loading finishes; the
 * task reference is kept but not read.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class DynamicConfigImageCallback
  implements ImageLoadCallback
{
  final DynamicConfigTask3 task;

  DynamicConfigImageCallback(DynamicConfigTask3 configTask)
  {
    this.task = configTask;
  }

  @Override
  public final void onImageLoaded(ImageView imageView, Bitmap bitmap)
  {
    imageView.setImageBitmap(bitmap);
  }
}
