/*
 * Loads a local image for the big-image screen on a background thread. onPreExecute reads the
 * screen size on the UI thread and shows the optional progress bar, and doInBackground decodes the
 * file scaled to that size. onPostExecute hides the bar, then either shows the default picture or
 * caches the bitmap, shows it and publishes it through ShowBigImage.shownBitmap.
 */
package com.example.huihui.chat.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.example.huihui.chat.activity.ShowBigImage;
import com.example.huihui.chat.utils.ImageCache;
import com.example.huihui.ui.R;

/**
 * 在后台按屏幕大小解码本地大图，显示并缓存；解码不了时显示默认图
 */
public class LoadLocalImageTask extends AsyncTask<Void, Void, Bitmap> {
	private final Activity activity;
	private final String path;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	/**
	 * width and height are set in onPreExecute, which AsyncTask runs before doInBackground reads
	 * them.
	 */
	private int width;
	private int height;

	public LoadLocalImageTask(Activity activity, String path, ImageView imageView, ProgressBar progressBar) {
		this.activity = activity;
		this.path = path;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	protected void onPreExecute() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ImageUtils.decodeScaleImage(path, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// A null bitmap means the decode failed, so the default picture is shown and nothing is
		// cached.
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.default_avatar);
			return;
		}
		// Cached under the file path, so a later view of the same path can take the bitmap from
		// ImageCache without decoding again.
		ImageCache.getInstance().put(path, bitmap);
		imageView.setImageBitmap(bitmap);
		// A static field, so the shown bitmap stays reachable from ShowBigImage after this task
		// ends.
		ShowBigImage.shownBitmap = bitmap;
	}
}
