/*
 * Edits the signed-in member's profile: onCreate fills the avatar, sex and birthday from
 * UserInfoPrefs, wires each row to a listener object that receives this activity, and starts
 * MemberCityVersionTask with the stored member city, while onResume refreshes the other text
 * fields and starts RealNameLoadTask. The static helpers take the activity as an argument and
 * write its fields, such as the cached photo dialog, the time picker and the photo files, which
 * onActivityResult later reads. A new avatar comes either from the camera (request 1001, then
 * system crop as 1003) or from CropImageActivity (1002). Each path ends with a square image at
 * IMAGE_B_PATH that is shrunk to 60x60 and 30x30 copies and uploaded by UpdateMemberInfoTask.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.config.AppKeys;
import com.example.huihui.data.CityDao;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.time.DateUtil;
import com.example.huihui.widget.time.ScreenInfo;
import com.example.huihui.widget.time.TimePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

// 修改个人信息
public class PersonalMessage extends BaseActivity {

	Activity activity = this;
	static String TAG = "PersonalMessage";
	/**
	 * All photo files live under this folder on external storage; each writer calls mkdirs first
	 * because the folder may not exist yet.
	 */
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	/**
	 * Camera output target; takePhoto deletes any old copy first, so the existence check in
	 * onActivityResult only passes once the camera has written a new shot.
	 */
	public static final String DYNAMIC_IMAGE_PATH = CACHE_DIR + "/dynamic_Nomal.jpg";
	/**
	 * Large avatar, the cropped square from either source; cropFile points here whenever it is
	 * set, and the upload check at the end of onActivityResult needs this file to exist.
	 */
	public static final String IMAGE_B_PATH = CACHE_DIR + "/image_b.jpg";
	/**
	 * The medium and small copies are scaled from the large image to 60x60 and 30x30 pixels.
	 */
	public static final String IMAGE_M_PATH = CACHE_DIR + "/image_m.jpg";
	public static final String IMAGE_S_PATH = CACHE_DIR + "/image_s.jpg";

	AlertDialog photoChoiceDialog; // 头像选择dialog
	ImageView ivLogo;

	String realAuthStatus;// 实名认证状态
	private LinearLayout lvLogo, lvNickName, lvBirthday, lvSex, lvPhone,
			lvEmail, lvAddress, lvMyCode, lvChangePwd, lvChangePayPwd,
			lvMyBank, lvRealName,lvMyAddress;
	private TextView nickNameText, phoneText, emailText;
	TextView addressText;
	TextView sexText, birthdayText;// 性别、生日
	CityDao localSettings;// 地区cityId
	TimePicker timePicker;// 时间选择对话框
	DateFormat dateFormat; // 日期格式化
	String datePattern = "yy-MM-dd HH:mm:SS";
	String dateKey = "Date";

	/**
	 * Set to "logo" just before the avatar upload starts.
	 */
	String uploadType;// 上传的类型
	String updateField;

	/**
	 * Both are set by the photo helpers and read in onActivityResult, so they must hold their
	 * values between launching the camera or cropper and receiving its result.
	 */
	File cameraFile, cropFile;// 拍照文件,裁剪后的目标文件
	/**
	 * Path of the image being worked on: DYNAMIC_IMAGE_PATH while the camera runs, IMAGE_B_PATH
	 * once a crop target is chosen.
	 */
	String pendingPhotoPath;// 等待上传的图片路径


	/**
	 * Set true once a new avatar has been decoded and its upload started.
	 */
	private boolean logoChanged;// logo是否有改变
	int actionType = 0;

	/**
	 * Scales each axis on its own to the exact target size, so the aspect ratio is kept only when
	 * the source and target ratios match; for a 160x160 source and a 60x60 target, both factors
	 * are 60/160 = 0.375.
	 */
	private static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
		int width = source.getWidth();
		int height = source.getHeight();
		Matrix matrix = new Matrix();// 定义一个矩阵, 用来缩放图片大小
		float scaleW = (float) newWidth / width;
		float scaleH = (float) newHeight / height;
		matrix.postScale(scaleW, scaleH);// 设置矩阵缩放
		// 得到缩放的图片
		Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, width, height,
				matrix, false);
		return newBitmap;
	}

	// 保存图片
	private static void saveBitmap(Bitmap bitmap, String destFilePath) {
		File cacheDir = new File(PersonalMessage.CACHE_DIR);
		if (!cacheDir.exists()) { // 先判断该目录是否存在
			cacheDir.mkdirs(); // 该目录不存在则新建
		}
		File destFile = new File(destFilePath);
		if (destFile.exists()) {
			destFile.delete();
		}
		try {
			destFile.createNewFile();
			FileOutputStream fis = new FileOutputStream(destFile);// 创建文件字节输出流对象
			ByteArrayOutputStream baos = new ByteArrayOutputStream();// 创建内存输出流对象
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 将图片压缩至字节数组输出流中
				byte[] byteArray = baos.toByteArray();// 返回当前缓冲区的数据
				fis.write(byteArray);
			} finally {
				// Closing in finally releases the file handle even when compress or write throws.
				fis.close();// 关闭文件输出流
				baos.close();// 关闭内存输出流
			}
		} catch (IOException e) {
			Log.e(TAG, "保存图片失败", e);
		}
	}

	// 弹出日期选择对话框
	static void showDateDialog(PersonalMessage message, String type, String pattern) {
		View timepickerView = LayoutInflater.from(message.activity).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(message.activity);
		message.timePicker = new TimePicker(timepickerView, type);
		message.timePicker.screenHeight = screenInfo.getHeight();
		String time = message.birthdayText.getText().toString();
		Calendar calendar = Calendar.getInstance();
		message.dateFormat = new SimpleDateFormat(pattern);
		if (DateUtil.isValidDate(time, pattern)) {
			try {
				calendar.setTime(message.dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based (January is 0) and are passed on unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		message.timePicker.initDatePicker(year, month, day);
		// Only the confirm button has a listener; cancel just closes the dialog and leaves the
		// birthday as it is.
		new AlertDialog.Builder(message.activity).setTitle("选择时间").setView(timepickerView)
				.setPositiveButton("确定", new BirthdayPickListener(message)).setNegativeButton("取消", null).show();
	}

	// 获取头像选择对话框, 没有则新建
	static AlertDialog getPhotoDialog(PersonalMessage message) {
		AlertDialog dialog;
		if (message.photoChoiceDialog != null) {
			dialog = message.photoChoiceDialog;
		} else {
			// The light theme wrapper styles the list and the dialog independently of the activity
			// theme.
			ContextThemeWrapper wrapper = new ContextThemeWrapper(message, android.R.style.Theme_Light);
			String[] items = { "马上拍照 ", "相册选择" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, items);
			AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
			builder.setTitle("请选择");
			// -1 means no item starts selected; AvatarChoiceListener handles the pick.
			builder.setSingleChoiceItems(adapter, -1, new AvatarChoiceListener(message));
			builder.setNegativeButton("取消", new CancelDialogListener(message));
			message.photoChoiceDialog = builder.create();
			dialog = message.photoChoiceDialog;
		}
		return dialog;
	}

	// 弹出性别选择对话框
	static void showSexDialog(PersonalMessage message) {
		String[] items = { "男", "女" };
		AlertDialog.Builder builder = new AlertDialog.Builder(message.activity);
		builder.setTitle("请选择");
		builder.setItems(items, new SexPickListener(message));
		builder.setNegativeButton("取消", new DismissDialogListener3(message));
		builder.create().show();
	}

	// 拍照
	static void takePhoto(PersonalMessage message) {
		// Without external storage the camera has nowhere to write, so the user gets a toast and
		// nothing is launched.
		if (!SdCardUtil.hasSdCard()) {
			Toast.makeText(message.getApplicationContext(), "SD卡不存在，不能拍照",
					Toast.LENGTH_SHORT).show();
		} else {
			message.pendingPhotoPath = DYNAMIC_IMAGE_PATH;
			File cacheDir = new File(PersonalMessage.CACHE_DIR);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			message.cameraFile = new File(message.pendingPhotoPath);
			if (message.cameraFile.exists()) {
				message.cameraFile.delete();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file instead of returning it in the result
			// intent, so onActivityResult reads it from disk.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(message.cameraFile));
			message.startActivityForResult(intent, 1001);
			message.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	// 从相册选择并裁剪（CropImageActivity 打开相册，裁剪后返回图片路径 cropImagePath）
	static void pickPhoto(PersonalMessage message) {
		message.pendingPhotoPath = IMAGE_B_PATH;
		File cacheDir = new File(PersonalMessage.CACHE_DIR);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		message.cropFile = new File(message.pendingPhotoPath);
		if (message.cropFile.exists()) {
			message.cropFile.delete();
		}
		Intent intent = new Intent(message, CropImageActivity.class);
		message.startActivityForResult(intent, 1002);
		message.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		if (1001 == requestCode) { // 照相
			if (resultCode != RESULT_OK) { // 返回码验证
				return;
			}else if (cameraFile != null && cameraFile.exists()) {
				// Camera trace: 1001 OK launches the crop as 1003, the crop writes a 160x160 JPEG
				// to IMAGE_B_PATH, 1003 OK decodes it, the 60x60 and 30x30 copies are saved, then
				// the upload starts.
				Uri sourceUri = Uri.fromFile(cameraFile);
				// 跳转到图片裁剪页
				pendingPhotoPath = IMAGE_B_PATH;
				
				// 创建文件缓存目录
				File cacheDir = new File(PersonalMessage.CACHE_DIR);
				if (!cacheDir.exists()) { // 先判断该目录是否存在
					cacheDir.mkdirs(); // 该目录不存在则新建
				}
				// 重新指定裁切后图片路径
				cropFile = new File(pendingPhotoPath);
				if (cropFile.exists()) {// 如果存在, 先删除
					cropFile.delete();
				}

				// Asks the system crop action for a 1:1 box and a 160x160 JPEG written to
				// cropFile; return-data false keeps the image out of the result intent.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(sourceUri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1); // 裁切框比例
				intent.putExtra("outputX", 160);
				intent.putExtra("outputY", 160); // 输出图片大小

				intent.putExtra("scale", true);// 黑边
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);// 取消人脸识别
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
				startActivityForResult(intent, 1003);
			}
		}

		if (1002 == requestCode) { // 相册
			if (resultCode != RESULT_OK) { // 返回码验证
				return;
			}else if (data != null && data.getStringExtra("cropImagePath") != null) {
				// The returned image is decoded and saved again as a JPEG at IMAGE_B_PATH, which
				// recreates the file cropFile points to, so the check below can pass.
				bitmap = BitmapFactory.decodeFile(data.getStringExtra("cropImagePath"), null);
				saveBitmap(bitmap, IMAGE_B_PATH);
			}
		}
		if (1003 == requestCode) { // 裁剪
			if (resultCode != RESULT_OK) { // 返回码验证
				return;
			}else {
				// The crop result is read from IMAGE_B_PATH, where EXTRA_OUTPUT told the crop
				// action to write.
				bitmap = BitmapFactory.decodeFile(IMAGE_B_PATH, null);
			}

		}
		// Requiring cropFile to exist means the upload starts only when the large image is really
		// on disk, whichever source produced it.
		if (bitmap != null && cropFile != null && cropFile.exists()) {
			logoChanged = true;

			// 压缩图片
			Bitmap midBitmap = scaleBitmap(bitmap, 60, 60);
			Bitmap smallBitmap = scaleBitmap(bitmap, 30, 30);
			// 保存图片
			saveBitmap(midBitmap, IMAGE_M_PATH);
			saveBitmap(smallBitmap, IMAGE_S_PATH);

			uploadType = "logo";
			// The first four parameters are empty strings and the last three are the large, medium
			// and small file paths, in that order.
			new UpdateMemberInfoTask(this, (byte) 0).execute(new String[] { "", "", "", "", IMAGE_B_PATH,
					IMAGE_M_PATH, IMAGE_S_PATH });
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_message);
		initTitleBar();
		initHomeButton();
		initBackButton();

		// 获取认证状态
		realAuthStatus = UserInfoPrefs.getUserInfo(this,
				"realAuStatus");

		localSettings = new CityDao(activity);

		ivLogo = (ImageView) findViewById(R.id.iv_logo);

		// 昵称
		nickNameText = (TextView) findViewById(R.id.nickName);
		sexText = (TextView) findViewById(R.id.sex);
		phoneText = (TextView) findViewById(R.id.phone);
		emailText = (TextView) findViewById(R.id.email);
		addressText = (TextView) findViewById(R.id.address);
		birthdayText = (TextView) findViewById(R.id.birthday);

		lvLogo = (LinearLayout) findViewById(R.id.lv_logo);
		lvNickName = (LinearLayout) findViewById(R.id.lv_nickName);
		lvBirthday = (LinearLayout) findViewById(R.id.lv_birthday);
		lvSex = (LinearLayout) findViewById(R.id.lv_sex);
		lvPhone = (LinearLayout) findViewById(R.id.lv_phone);
		lvEmail = (LinearLayout) findViewById(R.id.lv_email);
		lvAddress = (LinearLayout) findViewById(R.id.lv_address);
		lvMyCode = (LinearLayout) findViewById(R.id.lv_mycode);
		lvChangePwd = (LinearLayout) findViewById(R.id.lv_changePwd);
		lvChangePayPwd = (LinearLayout) findViewById(R.id.lv_changePayPwd);
		lvMyBank = (LinearLayout) findViewById(R.id.lv_myBank);
		lvRealName = (LinearLayout) findViewById(R.id.lv_realName);
		lvMyAddress=(LinearLayout)findViewById(R.id.lv_myAddress);
		//判断头像是否存在
		String logo = UserInfoPrefs.getUserInfo(activity, AppKeys.photoMidUrlKey);
		ivLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		// Takes the text after the last slash, or the whole string if there is no slash, and loads
		// the image only when that text is not empty; so an empty value or one ending in a slash
		// keeps the layout's default picture.
		if (logo.substring(logo.lastIndexOf("/")+1)!=null && !logo.substring(logo.lastIndexOf("/")+1).equals("")) {
			ImageLoader2.getInstance(activity).displayImage(ivLogo, logo,R.drawable.invite_reg_no_photo);
		}
		//显示性别
		String sexContent = UserInfoPrefs.getUserInfo(activity, AppKeys.sexKey);
		sexText.setText(sexContent);
		String constellaContent = UserInfoPrefs.getUserInfo(activity, AppKeys.birthdayKey);
		birthdayText.setText(constellaContent);
		
		// Each listener gets this activity so it can reach its fields and the static helpers.
		lvLogo.setOnClickListener(new ShowDialogClickListener(this));
		lvNickName.setOnClickListener(new NickNameClickListener(this));
		lvBirthday.setOnClickListener(new PersonalInfoRefreshListener(this));
		lvMyCode.setOnClickListener(new MyCodeClickListener(this));
		lvMyAddress.setOnClickListener(new MyAddressClickListener(this));
		lvSex.setOnClickListener(new PersonalMessageToggleListener(this));
		lvPhone.setOnClickListener(new SafetyPhoneClickListener(this));
		lvEmail.setOnClickListener(new SafetyEmailClickListener(this));
		lvAddress.setOnClickListener(new ChangeAddressClickListener(this));
		lvChangePwd.setOnClickListener(new ChangePasswordClickListener(this));
		lvRealName.setOnClickListener(new RealAccountClickListener(this));
		lvMyBank.setOnClickListener(new BankAccountClickListener(this));
		lvChangePayPwd.setOnClickListener(new UpdateProfileClickListener(this));
		
		//加载个人中心基本信息 

		String memberCity = localSettings.getVersions().get(
				"memberCity");

		// 通过城市获取地址id
		String cityId = memberCity == null ? "-1" : memberCity;
		String[] params = { cityId };

		new MemberCityVersionTask(this, (byte) 0).execute(params);
		
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// 加载昵称
		String nickName = UserInfoPrefs.getUserInfo(activity, AppKeys.nickKey);
		nickNameText.setText(nickName);
		// 加载手机号
		String phone = UserInfoPrefs
				.getUserInfo(activity, AppKeys.accountKey);
		phoneText.setText(phone);
		// 加载邮箱

		String email = UserInfoPrefs.getUserInfo(activity, AppKeys.emailKey);
		emailText.setText(email);
		//加载地址
		String address = UserInfoPrefs.getUserInfo(activity,
				AppKeys.liveAddressKey);
		addressText.setText(address);
		new RealNameLoadTask(this, (byte) 0).execute("");
	}
	
	

}
