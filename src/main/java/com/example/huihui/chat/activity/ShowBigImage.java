/*
 * Shows one image in a zoomable view and picks its source in this order. First is a local file at
 * the passed uri, taken from ImageCache or loaded by a background task. Next is a remote path,
 * downloaded on a worker thread with SDK auth headers behind a spinner dialog. Otherwise a
 * fallback drawable is shown. saveBitmap writes a bitmap as JPEG and registers it in the system
 * gallery, and the saved flag decides whether back returns RESULT_OK to the caller.
 */
package com.example.huihui.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.task.LoadLocalImageTask;
import com.example.huihui.chat.utils.ImageCache;
import com.example.huihui.chat.widget.photoview.PhotoView;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;
import com.example.huihui.util.ToastUtil;
import com.tencent.connect.c.QQShare;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 * 
 */
public class ShowBigImage extends BaseActivity {
	
	static String TAG="ShowBigImage";
	Activity context=this;
	private ProgressBar progressBar;
	PhotoView photoView;
	ProgressDialog progressDialog;
	String localPath;
	/**
	 * Drawable shown when no source exists; the "default_image" extra overrides it.
	 */
	int defaultImage=R.drawable.default_avatar;
	private boolean showAvatar;
	private boolean canDelete;
	private String username;
	/**
	 * Directory that saveBitmap creates before writing, under the external storage root.
	 */
	public static final String CACHE_DIR =Environment.getExternalStorageDirectory()+"/cityandcity/CacheDir";
	Bitmap bitmap;
	private QQShare shareHelper = null;
	private int counter = 0;
	/**
	 * Static, so the bitmap shown on a cache hit stays reachable beyond this instance. It is set
	 * only on that path.
	 */
	public static Bitmap shownBitmap;
	ImageMenuPopup loader;
	/**
	 * When true, onBackPressed reports RESULT_OK; no method of this class sets it.
	 */
	boolean saved;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		photoView = (PhotoView) findViewById(R.id.image);
		progressBar = (ProgressBar) findViewById(R.id.pb_load_local);
		defaultImage=getIntent().getIntExtra("default_image", R.drawable.default_avatar);
		showAvatar = getIntent().getBooleanExtra("showAvator", false);
		username = getIntent().getStringExtra("username");
		canDelete = getIntent().getBooleanExtra("delete", false);

		final Uri uri = (Uri) getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getExtras().getString("remotepath");
		String secret = getIntent().getExtras().getString("secret");
		System.err.println("show big image uri:" + uri + " remotepath:" + remotePath);

		// The uri is used only if its file still exists. Otherwise control falls through to the
		// remote path, then to the default image.
		if (uri != null && new File(uri.getPath()).exists()) {
			System.err.println("showbigimage file exists. directly show it");
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			   // The cache is keyed by file path. On a miss, LoadLocalImageTask is given the view
			   // and progress bar to fill in.
			   bitmap = ImageCache.getInstance().get(uri.getPath());
			   
			   Log.d(TAG, "1111111111111111111");
			   Log.d(TAG, "bitmap:"+bitmap);
			if (bitmap == null) {//缓存中没有该图片
				LoadLocalImageTask task = new LoadLocalImageTask(this, uri.getPath(), photoView, progressBar);
				// From API 11, plain execute() runs tasks one at a time, so the thread-pool
				// executor lets this load run alongside other tasks. Older versions already run
				// tasks in parallel with execute().
				if (Build.VERSION.SDK_INT > 10) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					task.execute();
				}
			}else{
				photoView.setImageBitmap(bitmap);
				shownBitmap=bitmap;
			}

		} else if (remotePath != null) { // 最后才去找服务器下载原始图片
			System.err.println("download remote image");
			Map<String, String> maps = new HashMap<String, String>();
			// The bearer token, an optional share-secret and an octet-stream Accept header request
			// the raw file bytes.
			maps.put("Authorization", "Bearer "
					+ EMChatManager.getInstance().getAccessToken());
			if (!TextUtils.isEmpty(secret)) {
				maps.put("share-secret", secret);
			}
			maps.put("Accept", "application/octet-stream");

			progressDialog = new ProgressDialog(ShowBigImage.this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("下载图片: 0%");
			progressDialog.show();
			if(!showAvatar){
				// The local name is the part after the last '/', so "files/abc.jpg" becomes
				// "<image dir>/abc.jpg", and a path without '/' is used whole. Both showAvatar
				// branches compute the same path.
				if(remotePath.contains("/")){
					localPath=PathUtil.getInstance().getImagePath().getAbsolutePath()+"/"+remotePath.substring(remotePath.lastIndexOf("/")+1);
				}else{
					localPath=PathUtil.getInstance().getImagePath().getAbsolutePath()+"/"+ remotePath;
				}
				
			}else{
				if(remotePath.contains("/")){
					localPath=PathUtil.getInstance().getImagePath().getAbsolutePath()+"/"+remotePath.substring(remotePath.lastIndexOf("/")+1);
				}else{
					localPath=PathUtil.getInstance().getImagePath().getAbsolutePath()+"/"+ remotePath;
				}
			}
			HttpFileManager httpFileMgr = new HttpFileManager(ShowBigImage.this,
					EMChatConfig.getInstance().getStorageUrl());
			ImageDownloadCallback imageDownloadCallback=new ImageDownloadCallback(this);
			// The download runs on a plain thread so the UI thread is not blocked. The runnable is
			// handed the file manager, headers and ImageDownloadCallback.
			new Thread(new ImageDownloadRunnable(this, httpFileMgr, remotePath, maps, imageDownloadCallback)).start();
			Log.d(TAG, "22222222222222222222");
			Log.d(TAG, "bitmap:"+bitmap);
		} else {// 当本地头像文件不存在，并没有远程下载地址,
			Log.d(TAG, "33333333333333333333");
			Log.d(TAG, "bitmap:"+bitmap);
			// Neither an existing local file nor a remote path was given, so the fallback drawable
			// is shown.
			photoView.setImageResource(defaultImage);//添加默认头像
		}
		
		// Both listeners are attached whichever source was chosen, including the fallback image.
		photoView.setOnClickListener(new ShowBigImageCloseListener(this));
		photoView.setOnLongClickListener(new ShowBigImageLongClickListener(this));
	}

	/**
	 * 将图片以JPEG格式保存到指定路径，并加入系统相册
	 */
	void saveBitmap(Bitmap bitmap, String path) {
		// Creates CACHE_DIR, not the parent of path, so path must lie in CACHE_DIR or in a
		// directory that already exists.
		File dir = new File(CACHE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				// Quality 100 is JPEG's maximum. The whole image is compressed into memory and
				// written in one call, and finally closes both streams even if the write throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				out.write(bytes.toByteArray());
			} finally {
				out.close();
				bytes.close();
			}
		} catch (IOException e) {
			// After logging, the method returns early, so a failed save shows no toast and adds no
			// gallery entry.
			Log.e(TAG, "保存图片失败", e);
			return;
		}
		ToastUtil.show(context, "图片已保存至" + path);
		insertIntoGallery(path);
	}
	
	/**
	 * Static, and it uses the application's content resolver, so it needs no activity. It returns
	 * false only when external storage is not mounted. A failed insert is caught and printed, and
	 * true is still returned.
	 */
	private static boolean insertIntoGallery(String path) {
		boolean result = false;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return result;
		}
		
		try {
			ContentValues values = new ContentValues();
			// DATE_TAKEN is the current time in milliseconds since the epoch, and DATA points the
			// gallery record at the file just written.
			values.put(MediaStore.Images.Media.DATE_TAKEN, (new Date()).getTime());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
			values.put(MediaStore.Images.Media.DATA, path);
			HuihuiApplication.getInstance().getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		result = true;
		return result;
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back handling: RESULT_OK is set only if saved, otherwise the caller
		// gets the activity's default result.
		if(saved){
			setResult(RESULT_OK);
		}
		finish();
	}

}
