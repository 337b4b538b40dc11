package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.huihui.util.ImageLoadCallback;

final class DynamicConfigImageCallback
  implements ImageLoadCallback
{
  final DynamicConfigTask3 task;

  DynamicConfigImageCallback(DynamicConfigTask3 paramDynamicConfigTask3)
  {
    this.task = paramDynamicConfigTask3;
  }

  @Override
  public final void onImageLoaded(ImageView paramImageView, Bitmap paramBitmap)
  {
    paramImageView.setImageBitmap(paramBitmap);
  }
}
