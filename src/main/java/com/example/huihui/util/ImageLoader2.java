/*
 * Singleton image loader: displayImage tags the view with its URL, records its corner radius and
 * shows a memory-cache hit immediately. On a miss it shows the placeholder and queues an
 * ImageTask. Tasks leave waitingTasks one at a time: dispatchTasks sends one to a decode handler
 * on a dedicated background thread and sets busy until processNext clears it. The display handler
 * draws the results on the main thread. downloadBytes and roundCorner are static helpers that
 * ImageDownloadTask and BitmapUtil also call.
 */
package com.example.huihui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载：内存缓存、文件缓存，后台线程逐个下载解码，再回到界面线程显示
 */
public final class ImageLoader2 {
	private static ImageLoader2 instance;
	/**
	 * Weak keys let views be garbage-collected; each view's radius is read again when its bitmap
	 * arrives.
	 */
	private static final Map<ImageView, Integer> radii = new WeakHashMap<ImageView, Integer>();

	boolean freshLoad;
	final ImageFileCache fileCache;
	final BitmapLruCache memoryCache;
	final Handler uiHandler;
	final LinkedList<ImageTask> taskQueue = new LinkedList<ImageTask>();
	final LinkedList<ImageTask> waitingTasks = new LinkedList<ImageTask>();
	private final Handler decodeHandler;
	private boolean busy;

	private ImageLoader2(Context context) {
		fileCache = new ImageFileCache(context);
		// The memory budget is one eighth of the heap limit, e.g. a 64 MB limit gives 8 MB.
		memoryCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
		uiHandler = new ImageDisplayHandler(this);
		HandlerThread thread = new HandlerThread("ImageLoader2");
		thread.start();
		decodeHandler = new ImageDecodeHandler(this, thread.getLooper());
	}

	/**
	 * Synchronized so that concurrent first calls create only one loader.
	 */
	public static synchronized ImageLoader2 getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the singleton does not hold on to an activity.
			instance = new ImageLoader2(context.getApplicationContext());
		}
		return instance;
	}

	public void displayImage(ImageView imageView, String url) {
		displayImage(imageView, url, 0);
	}

	public void displayImage(ImageView imageView, String url, int placeholder) {
		displayImage(imageView, url, placeholder, 0);
	}

	/** radius 大于 0 时显示为圆角图片 */
	public void displayImage(ImageView imageView, String url, int placeholder, int radius) {
		imageView.setTag(url);
		radii.put(imageView, radius);
		Bitmap cached = url == null ? null : (Bitmap) memoryCache.get(url);
		if (cached != null) {
			// A rounded copy is drawn on every hit; the rounded result is not cached.
			imageView.setImageBitmap(radius > 0 ? roundCorner(cached, radius) : cached);
			return;
		}
		if (placeholder != 0) {
			imageView.setImageResource(placeholder);
		}
		// A null or empty URL stops after the placeholder is set, and nothing is queued.
		if (url == null || url.length() == 0) {
			return;
		}
		ImageTask task = new ImageTask(this, imageView, url, url, placeholder);
		waitingTasks.add(task);
		dispatchTasks();
	}

	/** 空闲时把下一个等待的任务交给后台线程 */
	void dispatchTasks() {
		// Only one task is in flight at a time; a call made while busy leaves the new task
		// waiting.
		if (busy || waitingTasks.isEmpty()) {
			return;
		}
		busy = true;
		ImageTask task = waitingTasks.removeFirst();
		taskQueue.add(task);
		// Message what 1 carries the task to the background handler.
		decodeHandler.sendMessage(decodeHandler.obtainMessage(1, task));
	}

	static void processNext(ImageLoader2 loader) {
		loader.busy = false;
	}

	/**
	 * The radius stored for the view is looked up, so a bitmap arriving later is rounded the way
	 * the request asked.
	 */
	static void displayBitmap(ImageView imageView, Bitmap bitmap, boolean fresh) {
		Integer radius = radii.get(imageView);
		if (radius != null && radius > 0) {
			bitmap = roundCorner(bitmap, radius);
		}
		imageView.setImageBitmap(bitmap);
	}

	static Bitmap roundCorner(Bitmap bitmap, int radius) {
		// A rounded rectangle is drawn as a mask, and SRC_IN then keeps only the bitmap pixels
		// inside it, so the corners of the ARGB_8888 output are transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/** 下载地址的全部内容，失败时返回 null */
	static byte[] downloadBytes(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read are each limited to ten seconds; any status other than 200, or any
			// I/O error, returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != 200) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Reads the stream in 4 KB chunks until it ends.
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
