/*
 * Shows a paged, pull-to-refresh list of friend posts under a header view holding a round logo, a
 * nickname, a background cover and a share area, and lets the user replace the cover with a 2:1
 * image. onCreate wires the header, sizes the cover to half the screen width, then starts
 * DynamicConfigTask3 and the first page load. Refresh resets pageIndex to 1 and load-more
 * increments it; both go through loadDynamics, which sends the current page. The cover flow is
 * takePhoto (request 1001) followed by a crop (1003), or choosePhoto with its crop (1002); a
 * result of 1002 or 1003 with an existing crop file starts UploadCoverTask. onCreate stores the
 * activity in a static field so other code can reach it through getInstance.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huihui.adapter.DynamicDetailActivity;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.util.RoundImageView;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendDynamic extends BaseActivity implements LoadListener {
	/**
	 * Both image files sit in this directory on external storage; each flow creates the directory
	 * if it is missing before writing there.
	 */
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	public static final String CONFIG_IMAGE_PATH = CACHE_DIR
			+ "/dynamic_config.jpg";
	public static final String NORMAL_IMAGE_PATH = CACHE_DIR
			+ "/dynamic_Nomal.jpg";

	/**
	 * Assigned in onCreate, so it holds the most recently created screen and is null before the
	 * first onCreate.
	 */
	private static FriendDynamic instance = null;

	/**
	 * Returns the stored activity, or null if onCreate has not run yet.
	 */
	public static FriendDynamic getInstance() {
		if (instance != null)
			return instance;
		else
			return null;
	}

	Activity activity = this;
	// 照片控件
	RoundImageView logoView;
	// 背景图片控件
	ImageView backgroundView;
	// 昵称
	TextView nickNameView;

	private LinearLayout shareLayout;
	// 动态表背景布局
	LinearLayout noDynamicLayout;
	// 动态表
	XListView listView;
	/**
	 * One-based page number sent with each list request.
	 */
	public int pageIndex = 1;
	// 动态表Adapter
	DynamicDetailActivity adapter;
	PhotoPopupWindow2 dynamicLoader;

	// 动态数据JSONArray
	JSONArray dynamicArray;

	// 拍照文件
	File cameraFile;

	// 裁剪文件
	File cropFile;

	/**
	 * Records which of the two cache paths the current camera or crop step writes to; it is reset
	 * before each intent is launched.
	 */
	String pendingImagePath;
	private TextView titleView;

	// 拍照
	void takePhoto() {
		// Without external storage there is nowhere to put the capture, so only a toast is shown
		// and no camera intent is started.
		if (!SdCardUtil.hasSdCard()) {
			Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照",
					Toast.LENGTH_SHORT).show();
		} else {
			pendingImagePath = NORMAL_IMAGE_PATH;
			File imagedir = new File(CACHE_DIR);
			if (!imagedir.exists()) {
				imagedir.mkdirs();
			}
			cameraFile = new File(pendingImagePath);
			// A leftover file is deleted so that the exists() check in onActivityResult only
			// succeeds if the camera actually wrote a new image.
			if (cameraFile.exists()) {
				cameraFile.delete();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			// Request code 1001 selects the branch in onActivityResult that hands this capture to
			// the cropper.
			startActivityForResult(intent, 1001);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
	}

	// 从相册选择并裁剪图片
	void choosePhoto() {
		pendingImagePath = CONFIG_IMAGE_PATH;
		File imagedir = new File(CACHE_DIR);
		if (!imagedir.exists()) {
			imagedir.mkdirs();
		}
		cropFile = new File(pendingImagePath);
		if (cropFile.exists()) {
			cropFile.delete();
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		// The 2:1 aspect and 480x240 output match the cover view, whose height onCreate sets to
		// half the screen width.
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 240);
		intent.putExtra("scale", true);
		// With return-data false the picker is asked to write the crop to cropFile instead of
		// returning the bitmap inside the result intent; onActivityResult then checks that file.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 1002);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	public final void onLoadMore() {
		// The footer indicator is closed before the next request so it does not stay spinning
		// while the page loads; pageIndex 3 becomes 4.
		listView.finishLoadMore();
		pageIndex++;
		loadDynamics();
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadDynamics();
	}

	public final void loadDynamics() {
		new DynamicListTask2(this).execute(new String[] { String.valueOf(pageIndex) });
	}

	public final void loadUserInfo() throws JSONException {
		new PublishDynamicTask(this, (byte) 0).execute("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
		// A cancelled or failed capture is ignored; on success the captured file becomes the input
		// of a system crop with the same 2:1, 480x240 settings, and that crop returns as request
		// 1003.
		if (1001 == requestCode) {
			if (Activity.RESULT_OK != resultCode) {
			} else {
				if (cameraFile != null && cameraFile.exists()) {
					Uri orgUri = Uri.fromFile(cameraFile);

					// 裁剪图片
					pendingImagePath = CONFIG_IMAGE_PATH;
					File imagedir = new File(CACHE_DIR);
					if (!imagedir.exists()) {
						imagedir.mkdirs();
					}
					cropFile = new File(pendingImagePath);
					if (cropFile.exists()) {
						cropFile.delete();
					}
					Intent intent = new Intent(
							"com.android.camera.action.CROP");
					intent.setDataAndType(orgUri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 2);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 480);
					intent.putExtra("outputY", 240);
					intent.putExtra("scale", true);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(cropFile));
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);
					startActivityForResult(intent, 1003);
				}
			}
		}

		// Gallery pick with crop: the upload starts only if the crop file was written, so a
		// cancelled or failed crop uploads nothing.
		if (1002 == requestCode) {
			if (Activity.RESULT_OK != resultCode) {
			} else {
				if (cropFile != null && cropFile.exists()) {
					new UploadCoverTask(FriendDynamic.this, (byte) 0).execute("");
				}
			}
		}

		// Crop of a camera photo: uses the same existence check and upload as request 1002.
		if (1003 == requestCode) {
			if (Activity.RESULT_OK != resultCode) {
			} else {
				if (cropFile != null && cropFile.exists()) {
					new UploadCoverTask(FriendDynamic.this, (byte) 0).execute("");
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setContentView(R.layout.friend_dynamic);

		initTitleBar();
		initBackButton();
		initHomeButton();
		// Published here so getInstance returns this screen from now on.
		instance = this;

		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is inflated without a parent and attached to the list further down as its
		// header view.
		View headerView = inflater.inflate(R.layout.friend_dynamic_first_item,
				null);
		titleView = (TextView) findViewById(R.id.txtTitle);
		titleView.setText("好友动态");
		nickNameView = (TextView) headerView.findViewById(R.id.nickName);

		logoView = (RoundImageView) headerView.findViewById(R.id.iv_logo);
		logoView.setOnClickListener(new FriendDynamicMyListener(this));

		backgroundView = (ImageView) headerView
				.findViewById(R.id.iv_background);

		// 背景图片尺寸适应屏幕
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundView
				.getLayoutParams();
		// Keeps the cover at a 2:1 ratio; a 1080-pixel-wide screen gives a 540-pixel-high cover.
		// The cast requires the view's parent in the header layout to be a RelativeLayout.
		layoutParams.height = width / 2;
		backgroundView.setLayoutParams(layoutParams);

		backgroundView.setOnClickListener(new FriendDynamicMenuListener(this));

		shareLayout = (LinearLayout) headerView.findViewById(R.id.lv_share);
		shareLayout.setOnClickListener(new FriendDynamicShareListener(this));

		noDynamicLayout = (LinearLayout) this.findViewById(R.id.layout_nodynamic);

		listView = (XListView) this.findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);

		// The adapter is given the list view as well as the activity.
		adapter = new DynamicDetailActivity(this, listView);

		listView.setRefreshListener(this);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		// The config task and the first page request start together at creation; later pages come
		// only from the refresh and load-more callbacks.
		new DynamicConfigTask3(this).execute("");
		loadDynamics();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
