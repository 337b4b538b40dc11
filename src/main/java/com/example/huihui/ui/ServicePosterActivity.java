/*
 * Lets the user build a set of poster images for a service from the camera or the album, crops
 * each one to a 45:28 shape, marks one as the cover and deletes others. The images live in the
 * static DynamicDraft collections (paths, bitmaps, coverFlags, loadedCount), which are kept in
 * step by index and reset in onCreate. takePhoto and pickFromAlbum choose a target file and start
 * an external activity, and onActivityResult decodes the result and appends it to those
 * collections before the grid adapter reloads. For an existing service, onCreate also starts a
 * task that loads its posters and shows the off-shelf button while the service is selling.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.pic.PhotoFileUtil;
import com.example.huihui.util.ExitApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 服务海报
public class ServicePosterActivity extends BaseActivity {
	// 海报图片网格
	private GridView gridView;
	// gridview适配器
	PosterGridAdapter2 imageAdapter;
	/**
	 * Used by the static helpers for isFinishing and as the dialog context.
	 */
	Activity activity = this;
	// 当前图片路径
	String currentImagePath = "";
	/**
	 * cameraFile holds the full-size photo and cropFile the cropped output whose existence
	 * onActivityResult checks.
	 */
	File cropFile, cameraFile;
	// 产品id
	String serviceId;
	static String logTag = "ServicePosterActivity";
	ServiceRecordActivity recordActivity;
	PhotoPickPopup posterPopup;

	/**
	 * Index of the image currently flagged as cover, or -1 when none is.
	 */
	int lastPosition = -1;

	/**
	 * All cached images go under this external-storage folder, which the save and pick paths
	 * create when it is missing.
	 */
	public static final String cacheDir = Environment
			.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	public static final String normalImagePath = cacheDir
			+ "/dynamic_Nomal.jpg";
	/**
	 * The timestamp is read once when the class loads, so every instance in the same process
	 * shares these prefixes.
	 */
	public static final String bigImagePath = cacheDir + "/big"
			+ System.currentTimeMillis();
	public static final String smallImagePath = cacheDir + "/small"
			+ System.currentTimeMillis();
	public static final String middleImagePath = cacheDir + "/middle"
			+ System.currentTimeMillis();
	public static final String posterPath = cacheDir + "/poster"
			+ System.currentTimeMillis();

	private String svcInfo;
	Boolean flag = false;
	JSONObject registInfo = new JSONObject();
	/**
	 * Remembers removed paths so nextImagePath never hands out a name that has already been used
	 * and deleted.
	 */
	private List<String> deletedPaths = new ArrayList<String>();

	JSONArray imageArray;

	private Button underButton;
	private JSONObject svcInfoJson;
	private String type;
	private Button verifyButton;

	// 按指定宽高缩放图片
	static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Scales each axis on its own, so the aspect ratio can change. A 900x560 image scaled to
		// 450x280 uses 0.5 on both axes.
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}

	// 将图片以JPEG格式保存到指定路径
	static void saveBitmap(Bitmap bitmap, String path) {
		File cashFile = new File(cacheDir);
		if (!cashFile.exists()) {
			cashFile.mkdirs();
		}
		File imageFile = new File(path);
		// An existing file is deleted and created again, so the new JPEG replaces it and is not
		// mixed with old bytes.
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			imageFile.createNewFile();
			FileOutputStream fileStream = new FileOutputStream(imageFile);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			try {
				// Compresses at full quality into memory first, then writes the bytes in one call.
				// Both streams are closed even if the write fails.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
				fileStream.write(byteStream.toByteArray());
			} finally {
				fileStream.close();
				byteStream.close();
			}
		} catch (IOException e) {
			// A failed save is only logged, and the caller is not told.
			Log.e(logTag, "保存图片失败", e);
		}
	}

	// 拍照
	static void takePhoto(ServicePosterActivity activity) {
		if (!SdCardUtil.hasSdCard()) {
			Toast.makeText(activity.getApplicationContext(), "SD卡不存在，不能拍照",
					Toast.LENGTH_SHORT).show();
		} else {
			// Every camera shot goes to the same fixed file, and onActivityResult later crops it
			// into a uniquely named file.
			activity.currentImagePath = normalImagePath;
			File cashFile = new File(cacheDir);
			if (!cashFile.exists()) {
				cashFile.mkdirs();
			}
			activity.cameraFile = new File(activity.currentImagePath);
			// Any old photo is removed first, so the existence check on result code 1001 only
			// passes for a new capture.
			if (activity.cameraFile.exists()) {
				activity.cameraFile.delete();
			}
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(activity.cameraFile));
			// Request code 1001 sends the result to the camera branch of onActivityResult.
			activity.startActivityForResult(intent, 1001);
			activity.overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
	}

	// 从相册选择并裁剪
	static void pickFromAlbum(ServicePosterActivity activity) {
		// The name uses the first index not held by a current or deleted image; onActivityResult
		// decodes the crop from currentImagePath.
		activity.currentImagePath = activity.nextImagePath();
		File cashFile = new File(cacheDir);
		if (!cashFile.exists()) {
			cashFile.mkdirs();
		}
		activity.cropFile = new File(activity.currentImagePath);
		if (activity.cropFile.exists()) {
			activity.cropFile.delete();
		}
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		// Asks the picker to crop at a 45:28 ratio and write a 450x280 JPEG to cropFile, not to
		// return the bitmap in the Intent.
		intent.putExtra("aspectX", 45);
		intent.putExtra("aspectY", 28);
		intent.putExtra("outputX", 450);
		intent.putExtra("outputY", 280);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(activity.cropFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// Request code 1002 is decoded straight from the file in onActivityResult.
		activity.startActivityForResult(intent, 1002);
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	// 下架商品的确认弹窗
	static void showOffShelfConfirmDialog(ServicePosterActivity activity) {
		if (!activity.activity.isFinishing()) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(activity.activity).create();
			// Not cancelable, so only the confirm or cancel listener, which both receive the
			// dialog, can close it.
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
			TextView titleText = (TextView) layout.findViewById(R.id.title);
			TextView mctText = (TextView) layout.findViewById(R.id.alert_mct);
			TextView shopText = (TextView) layout.findViewById(R.id.alert_shop);
			TextView moneyText = (TextView) layout
					.findViewById(R.id.alert_money);
			layout.findViewById(R.id.view);
			Button submitButton = (Button) layout.findViewById(R.id.btn_submit);
			Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
			titleText.setText("您确定要下架此商品？");
			mctText.setVisibility(View.GONE);
			shopText.setVisibility(View.GONE);
			moneyText.setVisibility(View.GONE);
			cancelButton.setText("取消");
			submitButton.setText("确定");
			submitButton.setOnClickListener(new DialogConfirmListener2(
					activity, dialog));
			cancelButton.setOnClickListener(new DialogCancelListener3(
					activity, dialog));
		}
	}

	/**
	 * 设置封面和删除的操作菜单
	 * 
	 * @param position2
	 */
	protected final void showOperationMenu(final int position2) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		final String[] items = new String[] { "设置封面", "删除" };
		dialog.setTitle("请选择");
		// The listener gets the tapped grid position so the chosen menu entry acts on that image.
		dialog.setItems(items, new PosterActionDialogListener(this, position2));
		dialog.setNegativeButton("取消", new DialogDismissListener6(this));
		dialog.create().show();
	}

	/**
	 * 切换选中状态
	 * 
	 * @param position
	 */
	public final void toggleSelection(int position) {
		Log.d(logTag, "position:" + position);
		Log.d(logTag, "lastPosition:" + lastPosition);
		Log.d(logTag, "mImage_bs:" + DynamicDraft.coverFlags.size());
		// Only one cover is flagged at a time, so the previous one is cleared first.
		if (lastPosition != -1) {
			DynamicDraft.coverFlags.setElementAt(false, lastPosition);
		}
		// Because the old flag is cleared first, tapping the current cover again makes it false
		// and then flips it back to true, so it stays selected.
		DynamicDraft.coverFlags.setElementAt(
				!DynamicDraft.coverFlags.elementAt(position), position);
		lastPosition = position;
		imageAdapter.loadBitmaps();
	}

	/**
	 * 删除
	 * 
	 * @param position
	 */
	public void delete(int position) {
		String strPath = DynamicDraft.paths.get(position);
		// paths, bitmaps and coverFlags are removed at the same index so the three collections
		// stay aligned.
		DynamicDraft.paths.remove(position);
		DynamicDraft.bitmaps.remove(position);
		// Deleting the cover leaves no cover. Deleting an image before it shifts the cover index
		// down, for example lastPosition 3 becomes 2 after deleting index 1.
		if (DynamicDraft.coverFlags.get(position)) {
			lastPosition = -1;
		} else if (lastPosition > position) {
			lastPosition--;
		}
		DynamicDraft.coverFlags.remove(position);
		// loadedCount drops with the list, and nextImagePath starts its search from this count.
		DynamicDraft.loadedCount--;
		deletedPaths.add(strPath);
		for (int i = 0; i < deletedPaths.size(); i++) {
			PhotoFileUtil.deleteFile(deletedPaths.get(i) + ".jpg");
		}
		imageAdapter.loadBitmaps();
	}

	// 取一个未被当前或已删除图片使用的文件路径
	private String nextImagePath() {
		// Starts at loadedCount and moves up past any name that is in use or deleted. With a count
		// of 2 and the name ending 2.jpg taken, it returns the one ending 3.jpg.
		int n = DynamicDraft.loadedCount;
		while (DynamicDraft.paths.contains(bigImagePath + n + ".jpg")
				|| deletedPaths.contains(bigImagePath + n + ".jpg")) {
			n++;
		}
		return bigImagePath + n + ".jpg";
	}

	// 处理图片选择界面的返回事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Bitmap bitmap = null;
		if (1001 == requestCode) {
			// -1 is Activity.RESULT_OK, so a cancelled camera leaves the list unchanged.
			if (resultCode != -1) {
				return;
			}
			if (cameraFile != null && cameraFile.exists()) {
				Uri cameraUri = Uri.fromFile(cameraFile);
				// The crop writes to a new unique file, while the raw photo stays in the fixed
				// camera file.
				currentImagePath = nextImagePath();
				File cashFile = new File(cacheDir);
				if (!cashFile.exists()) {
					cashFile.mkdirs();
				}
				cropFile = new File(currentImagePath);
				if (cropFile.exists()) {
					cropFile.delete();
				}
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setDataAndType(cameraUri, "image/*");
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("aspectX", 45);
				cropIntent.putExtra("aspectY", 28);
				cropIntent.putExtra("outputX", 450);
				cropIntent.putExtra("outputY", 280);
				cropIntent.putExtra("scale", true);
				cropIntent.putExtra("return-data", false);
				cropIntent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				cropIntent.putExtra("noFaceDetection", true);
				cropIntent.putExtra("output", Uri.fromFile(cropFile));
				// The cropped result comes back as 1003. This call adds nothing because bitmap is
				// still null.
				startActivityForResult(cropIntent, 1003);
			}
		}

		if (1002 == requestCode) {
			if (resultCode != -1) {
				return;
			}
			if (cropFile != null && cropFile.exists()) {
				// This decodes currentImagePath, which was set when the picker was launched.
				bitmap = BitmapFactory.decodeFile(currentImagePath, null);
			}
		}

		// Result of the crop started from the camera branch above. It is decoded the same way as
		// an album pick.
		if (1003 == requestCode) {
			if (resultCode != -1) {
				return;
			}
			if (cropFile != null && cropFile.exists()) {
				bitmap = BitmapFactory.decodeFile(currentImagePath, null);
			}
		}

		// A failed decode or missing file adds nothing. Otherwise the image is appended to all
		// four DynamicDraft members together, with the cover flag off.
		if (bitmap != null) {
			DynamicDraft.paths.add(currentImagePath);
			DynamicDraft.bitmaps.add(bitmap);
			DynamicDraft.loadedCount++;
			DynamicDraft.coverFlags.add(false);
			imageAdapter.loadBitmaps();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_poster); // 上传海报界面

		ExitApplication.getInstance().addActivity(this);
		initHomeButton();
		initTitleBar();
		initBackButton();

		recordActivity = ServiceRecordActivity.getInstance();
		// 还原静态数据
		DynamicDraft.paths.clear();
		DynamicDraft.bitmaps.clear();
		DynamicDraft.coverFlags.clear();
		DynamicDraft.loadedCount = 0;
		DynamicDraft.frontCoverFlags.clear();

		svcInfo = getIntent().getStringExtra("svcInfo");
		type = getIntent().getStringExtra("type");
		String registInfoStr = getIntent().getStringExtra("registInfo");

		try {
			// If parsing fails, registInfo stays the empty object created with the field.
			registInfo = new JSONObject(registInfoStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		gridView = (GridView) findViewById(R.id.noScrollgridview);
		underButton = (Button) findViewById(R.id.btnUnder);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new PosterGridAdapter2(this, this);
		imageAdapter.loadBitmaps();
		gridView.setAdapter(imageAdapter);

		gridView.setOnItemClickListener(new PosterItemClickListener(this));

		// Any non-empty type means an existing service, so its posters are loaded in the
		// background by ServiceID.
		if (type != null && !type.equals("")) {
			svcInfo = getIntent().getStringExtra("svcInfo");
			try {
				svcInfoJson = new JSONObject(svcInfo);
				serviceId = svcInfoJson.getString("ServiceID");
				new PosterListLoadTask(this).execute(new String[] { serviceId });

				// The off-shelf button is shown only while the service status is "SVCSelling". It
				// is hidden otherwise.
				if (svcInfoJson.getString("Status") != null
						&& svcInfoJson.getString("Status").equals("SVCSelling")) {
					underButton.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 下一步按钮
		verifyButton = (Button) findViewById(R.id.btnVerify);
		// The next button goes through its own listener object, not through this activity.
		verifyButton.setOnClickListener(new PublishClickListener2(this));
		// 下架按钮
		underButton.setOnClickListener(new BackClickListener(this));

		// Detail mode is read-only: grid taps are disabled and the next button is hidden.
		if (type != null && type.equals("detail")) {
			gridView.setEnabled(false);
			verifyButton.setVisibility(View.GONE);
		}
	}
}
