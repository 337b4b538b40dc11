/*
 * Handles message 2 from ImageDecodeHandler on the thread that created it. It takes the head of
 * the loader's task queue and shows the bitmap only if the task's ImageView is still tagged with
 * the same url. After every message, whatever its code, it calls processNext and then
 * dispatchTasks when waiting tasks exist.
 */
package com.example.huihui.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageDisplayHandler extends Handler {
	final ImageLoader2 loader;

	ImageDisplayHandler(ImageLoader2 imageLoader) {
		loader = imageLoader;
	}

	public final void handleMessage(Message message) {
		if (message != null) {
			switch (message.what) {
			case 2:

				ImageTask imageTask = (ImageTask) this.loader.taskQueue.remove();
				// 只有 ImageView 仍对应该地址时才显示图片
				if (imageTask != null && imageTask.imageView != null
						&& imageTask.imageView.getTag() != null
						&& imageTask.url != null
						&& (message.obj instanceof Bitmap)
						&& message.obj != null) {
					Bitmap bitmap = (Bitmap) message.obj;
					// The tag check skips bitmaps for views whose tag now holds a different url.
					if (imageTask.url.equals((String) imageTask.imageView
							.getTag())) {
						ImageLoader2.displayBitmap(imageTask.imageView, bitmap,
								loader.freshLoad);
						// freshLoad is reset after use, so only a later decode can set it again.
						loader.freshLoad = false;
					}
				}

				break;
			}
		}
		ImageLoader2.processNext(loader);
		if (loader.waitingTasks != null) {
			loader.dispatchTasks();
		}
	}

}
