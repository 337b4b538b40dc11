/*
 * Collects poster images for a published event by camera or gallery, lets one be marked as cover,
 * and hands them to the publish listener. Images live in the shared DynamicDraft lists: paths,
 * bitmaps and cover flags at the same index, plus loadedCount. Every add and delete updates all of
 * them together. They are cleared on create, and in edit mode the existing posters are loaded
 * first.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;

import com.example.huihui.pic.DynamicDraft;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 活动发布后上传海报：拍照或从相册选图，设置一张为封面，然后提交
 */
public class PublishedActivity extends BaseActivity {
	static String TAG = "PublishedActivity";
	/**
	 * Built from the external storage root when the class loads, so every instance writes under
	 * the same folder.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	/**
	 * Each prefix takes its own timestamp. The camera and gallery paths below extend only the
	 * big-image prefix.
	 */
	final String bigImagePath = cacheDir + "/actBig" + System.currentTimeMillis();
	final String middleImagePath = cacheDir + "/actMiddle" + System.currentTimeMillis();
	final String smallImagePath = cacheDir + "/actSmall" + System.currentTimeMillis();
	Activity activity;
	/** "Activity" 为活动，其他为聚会 */
	String infoKey;
	String actId;
	PosterGridAdapter adapter;
	/** 当前的封面位置，-1 为没有 */
	int lastPosition = -1;
	/** 提交时是否已有封面 */
	boolean imageSelected;
	AlertDialog mPhotoSourceDialog;
	private String currentImagePath;
	/** 图片文件序号，只增不减，保证文件名不重复 */
	private int imageSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.published_activity);
		initTitleBar();
		initBackButton();
		activity = this;
		actId = getIntent().getStringExtra("actId");
		infoKey = getIntent().getStringExtra("infokey");
		// The draft lists are static and would otherwise still hold images from an earlier visit.
		DynamicDraft.paths.clear();
		DynamicDraft.bitmaps.clear();
		DynamicDraft.coverFlags.clear();
		DynamicDraft.loadedCount = 0;
		adapter = new PosterGridAdapter(this, this);
		GridView gridView = (GridView) findViewById(R.id.noScrollgridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		mPhotoSourceDialog = new AlertDialog.Builder(this).setTitle("请选择")
				.setItems(new String[] { "拍照", "从相册选择" }, new PhotoSourceClickListener(this))
				.setNegativeButton("取消", new DismissClickListener(this)).create();
		Button publishButton = (Button) findViewById(R.id.btnSubmit);
		publishButton.setOnClickListener(new PublishClickListener(this));
		if ("edit".equals(getIntent().getStringExtra("type"))) {
			new PosterListTask(this).execute(new String[] { actId });
		}
	}

	/** 图片操作菜单：0 设置封面，1 删除 */
	void showItemMenu(int position) {
		new AlertDialog.Builder(this).setTitle("请选择")
				.setItems(new String[] { "设置封面", "删除" }, new PhotoActionListener(this, position))
				.setNegativeButton("取消", new CancelClickListener4(this)).create().show();
	}

	/** 只有一张封面：选中另一张时取消上一张 */
	void toggleSelected(int position) {
		// For example, with the cover at 2, choosing 4 clears 2 and sets 4. Choosing 4 again flips
		// it off and lastPosition becomes -1.
		if (lastPosition != -1 && lastPosition != position) {
			DynamicDraft.coverFlags.setElementAt(false, lastPosition);
		}
		DynamicDraft.coverFlags.setElementAt(!DynamicDraft.coverFlags.elementAt(position), position);
		lastPosition = DynamicDraft.coverFlags.elementAt(position) ? position : -1;
		adapter.notifyDataSetChanged();
	}

	void delete(int position) {
		DynamicDraft.paths.remove(position);
		DynamicDraft.bitmaps.remove(position);
		// remove(int) returns the removed flag. If the cover itself was deleted there is none
		// left; a cover after the deleted slot moves down one, e.g. 3 becomes 2 when 1 is removed.
		if (DynamicDraft.coverFlags.remove(position)) {
			lastPosition = -1;
		} else if (lastPosition > position) {
			lastPosition--;
		}
		DynamicDraft.loadedCount--;
		adapter.notifyDataSetChanged();
	}

	void startCamera() {
		// imageSeq makes each path unique within this screen, e.g. prefix + "0.jpg" and then
		// prefix + "1.jpg".
		currentImagePath = bigImagePath + (imageSeq++) + ".jpg";
		new File(cacheDir).mkdirs();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", Uri.fromFile(new File(currentImagePath)));
		// The camera writes the full image to currentImagePath, which onActivityResult then reads
		// back under request code 1001.
		startActivityForResult(intent, 1001);
	}

	void startAlbum() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// A gallery image is decoded from its content URI and re-saved as a JPEG under the cache
		// folder, so both sources end up as a local file path.
		if (requestCode == 1002 && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap picked;
				try {
					picked = BitmapFactory.decodeStream(in);
				} finally {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
				currentImagePath = bigImagePath + (imageSeq++) + ".jpg";
				saveMyBitmap(picked, currentImagePath);
			} catch (FileNotFoundException e) {
				showMessage(e.getMessage());
				return;
			}
		}
		// For the camera, currentImagePath is the file set in startCamera. Nothing is added if it
		// cannot be loaded.
		Bitmap bitmap = currentImagePath == null ? null : DynamicDraft.loadBitmap(currentImagePath);
		if (bitmap != null) {
			DynamicDraft.paths.add(currentImagePath);
			DynamicDraft.bitmaps.add(bitmap);
			DynamicDraft.coverFlags.add(false);
			DynamicDraft.loadedCount++;
			adapter.notifyDataSetChanged();
		}
	}

	/** 按宽高缩放（不保持比例） */
	Bitmap zoomImage(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Scales each axis on its own, e.g. 400x200 to 100x100 uses factors 0.25 and 0.5.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	void saveMyBitmap(Bitmap bitmap, String path) {
		// The folder is created on each save, since the gallery path can run without startCamera
		// ever being called.
		new File(cacheDir).mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				// Quality 90 JPEG. A failure to write is logged and the file may be absent, which
				// then makes loadBitmap return no image.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "保存图片失败", e);
		}
	}
}
