/*
 * Runs on a background Looper and turns an ImageTask into a bitmap for ImageLoader2. Message 1
 * decodes a local DCIM file directly, or tries the loader's file cache and then a download.
 * Results are stored in the file and memory caches, keyed by the url, or by the url followed by
 * width and height when a size is set. The result, possibly null, is sent to the loader's
 * uiHandler as message 2. Message 3 quits this thread's Looper.
 */
package com.example.huihui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ImageDecodeHandler extends Handler {
	final ImageLoader2 loader;

	public ImageDecodeHandler(ImageLoader2 imageLoader, Looper looper) {
		super(looper);
		loader = imageLoader;
	}

	public final void handleMessage(Message message) {

		if (message != null) {
			switch (message.what) {
			case 1:
				Bitmap bitmap = null;
				if (message.obj != null
						&& (message.obj instanceof ImageTask)) {
					ImageTask imageTask = (ImageTask) message.obj;
					String str = imageTask.url;
					if (str != null) {
						// 相册中的本地图片直接按文件解码
						if (str.toLowerCase().contains("dcim")) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 1;
							// The first pass reads only the image dimensions without allocating
							// pixels.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(str, options);
							// The sample size is the square root of the ARGB byte count divided by
							// 2000000, rounded down. A 4000x3000 photo gives 48000000 / 2000000 =
							// 24, whose root 4.89 becomes 4; small images give 0, which
							// BitmapFactory treats as 1.
							options.inSampleSize = (int) Math.sqrt((options.outHeight
									* options.outWidth * 4) / 2000000);
							options.inJustDecodeBounds = false;
							bitmap = BitmapFactory.decodeFile(str, options);
							if (imageTask.width != 0
									&& imageTask.height != 0) {
								// Crops to the requested size and sets freshLoad, which
								// ImageDisplayHandler passes on to displayBitmap.
								bitmap = ThumbnailUtils.extractThumbnail(
										bitmap, imageTask.width,
										imageTask.height, 2);
								loader.freshLoad = true;
							}
						} else {
							// Paths without "dcim" are first looked up in the file cache by the
							// plain url.
							bitmap = this.loader.fileCache.getBitmap(str);
						}
						if (bitmap != null) {
							if (imageTask.width != 0
									&& imageTask.height != 0) {
								// Sized requests use the key url+width+height, for example the url
								// followed by "6060" for 60x60, so the same url at different sizes
								// is cached separately.
								if (this.loader.memoryCache.get(str + imageTask.width
										+ imageTask.height) == null) {
									this.loader.memoryCache.put(str + imageTask.width
											+ imageTask.height, bitmap);
								}
							} else if (this.loader.memoryCache
									.get(str) == null) {
								this.loader.memoryCache.put(str,
										bitmap);
							}
						} else {
							// 缓存中没有时下载并缓存
							try {
								byte[] b = ImageLoader2.downloadBytes(str);
								if (b != null) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 1;
									options.inJustDecodeBounds = true;
									BitmapFactory.decodeByteArray(b, 0,
											b.length, options);
									// Images whose ARGB size would exceed 1200000 bytes are
									// decoded at half width and height; a 600x600 image is 1440000
									// bytes and gets inSampleSize 2.
									if (options.outHeight
											* options.outWidth * 4 > 1200000) {
										options.inSampleSize = 2;
									}
									options.inJustDecodeBounds = false;
									bitmap = BitmapFactory.decodeByteArray(
											b, 0, b.length, options);
									if (imageTask.width != 0
											&& imageTask.height != 0) {
										bitmap = ThumbnailUtils
												.extractThumbnail(bitmap,
														imageTask.width,
														imageTask.height, 2);
									}
									// Downloaded bitmaps go to both caches under the same key and
									// set freshLoad.
									if (!(bitmap == null || str == null)) {
										if (imageTask.width != 0
												&& imageTask.height != 0) {
											this.loader.fileCache.putBitmap(str
													+ imageTask.width
													+ imageTask.height,
													bitmap);
											this.loader.memoryCache.put(
													str + imageTask.width
															+ imageTask.height,
													bitmap);
										} else {
											this.loader.fileCache.putBitmap(
													str,
													bitmap);
											this.loader.memoryCache.put(str,
													bitmap);
										}
										this.loader.freshLoad = true;
									}
								}
							} catch (OutOfMemoryError e) {
							}
						}
					} else {
						// A task with a null url leaves the switch here, so no message 2 is sent
						// for it.
						break;
					}
				}

				// This is also sent when the bitmap is null or obj was not an ImageTask, so
				// ImageDisplayHandler still dequeues the task.
				if (this.loader.uiHandler != null) {
					Message obtainMessage = this.loader.uiHandler
							.obtainMessage(2, bitmap);
					this.loader.uiHandler.sendMessage(obtainMessage);
				}
				break;

			case 3:
				// Ends this decoding thread's message loop; messages still queued are not handled.
				Looper.myLooper().quit();
				break;
			}
		}
	}
}
