/*
 * Shows one merchant record, passed as a JSON string in the "merchant" extra, as a form, and lets
 * the user change it only while Status is "Projecting" or "Returned". onCreate fills the fields,
 * loads the logo and licence images through ImageCache, and wires the picker and action listeners.
 * The pickers and photo sources come back through onActivityResult, keyed by request code. The
 * photo path depends on clickedView, which onClick sets before any photo result arrives. New
 * images are saved to fixed JPEG files under cacheDirPath and flagged in logoChanged and
 * businessChanged.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.util.ImageCache;

public class MerchantDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Log tag used by saveBitmap when writing an image fails.
	 */
	static String logTag = "MerchantDetailActivity";
	EditText merchantTypeEdit;// 商户类型
	EditText styleEdit;// 分类
	EditText allNameEdit;// 商户名称
	EditText simpleNameEdit;// 商户简称
	EditText phoneEdit;// 商户电话
	EditText cityEdit;// 所在城市
	EditText abstractEdit;// 商户摘要
	EditText licenceNumberEdit;// 营业执照
	EditText legalPersonEdit;// 法人
	EditText authorityPersonEdit;// 负责人联系人
	EditText authorityEmailEdit;// 官方邮箱
	EditText legalPersonNumberEdit;// 负责人联系人电话
	EditText accountTypeEdit;// 帐户类型
	EditText bankNameEdit;// 开户行
	EditText bankNetEdit;// 开户网点
	EditText bankUserNameEdit;// 账户名
	EditText bankAccountEdit;// 银行卡号
	EditText cardNumberEdit;// 身份证号
	String branchCode;
	String bankCode;
	String memberBankCardId;
	String bankId;
	String phone;
	String provinceId;
	String cityCode;
	String merchantTypeId;
	String classId;
	String cityId;
	String accountCategory;
	private String cloudMenuModelId;
	/**
	 * Each image slot owns one fixed file, so a new photo overwrites the previous one; the logo
	 * also gets three smaller copies.
	 */
	int selectedIndex;
	private JSONObject merchantJson;
	private ImageCache imageLoader;
	ModelPopupWindow detailHelper;
	CategoryAdapter menuModelAdapter;
	ListView listView;
	JSONArray bankList;
	private PhotoPopupWindow3 picturePopup;// 选择图片类型
	/**
	 * Set by takePhoto; the camera branch of onActivityResult only proceeds while this file
	 * exists.
	 */
	File cameraFile;
	LinearLayout idCardLayout;
	Activity activity;
	private Button managerShopButton;
	private Button verifyButton;
	private Button editButton;
	private Button deleteButton;
	private ImageView logoView;
	private ImageView businessImageView;
	private TextView reasonView;
	TextView modelView;
	private String merchantJsonString;
	String merchantId;
	String status;
	String allName;
	/**
	 * Built from external storage at class load; every image path below lives in this directory,
	 * which saveBitmap and takePhoto create on demand.
	 */
	public static final String cacheDirPath = Environment
			.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	public static final String largeImagePath = cacheDirPath + "/image_l.jpg";// 大图
	public static final String businessImagePath = cacheDirPath + "/image_b.jpg";// 大图
	public static final String thumbnailPath = cacheDirPath + "/image_x.jpg";// 缩略图
	public static final String mediumImagePath = cacheDirPath + "/image_m.jpg";// 中图
	public static final String smallImagePath = cacheDirPath + "/image_s.jpg";// 小图
	/**
	 * Built lazily by getAccountTypeDialog and getBankDialog, then reused for the life of the
	 * activity.
	 */
	AlertDialog accountTypeDialog;
	AlertDialog bankDialog;
	/**
	 * The image view last tapped; onActivityResult reads it to decide whether a photo replaces the
	 * logo or the business licence image.
	 */
	private View clickedView;
	/**
	 * Set once a new logo or licence image has been saved locally, so later code can tell edited
	 * images from the ones loaded from the record.
	 */
	private boolean logoChanged;
	private boolean businessChanged;
	List<String> selectedList = new ArrayList<String>();
	int pendingCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		this.setContentView(R.layout.merchants_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		merchantJsonString = getIntent().getStringExtra("merchant");
		try {
			// A parse failure is only printed, which leaves merchantJson null for the reads below.
			merchantJson = new JSONObject(merchantJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			merchantTypeEdit = ((EditText) findViewById(R.id.etMerchantType));
			styleEdit = ((EditText) findViewById(R.id.etStyle));
			allNameEdit = ((EditText) findViewById(R.id.etAllName));
			simpleNameEdit = ((EditText) findViewById(R.id.etSimpleName));
			phoneEdit = ((EditText) findViewById(R.id.etPhone));
			cityEdit = ((EditText) findViewById(R.id.etCity));
			abstractEdit = ((EditText) findViewById(R.id.etAbstract));

			licenceNumberEdit = ((EditText) findViewById(R.id.business_licence_number));
			legalPersonEdit = ((EditText) findViewById(R.id.legal_person));
			authorityPersonEdit = ((EditText) findViewById(R.id.authority_person));
			authorityEmailEdit = ((EditText) findViewById(R.id.authority_email));
			legalPersonNumberEdit = ((EditText) findViewById(R.id.legal_person_number));

			accountTypeEdit = ((EditText) findViewById(R.id.account_type));
			bankNameEdit = ((EditText) findViewById(R.id.bankName));
			bankNetEdit = ((EditText) findViewById(R.id.bank_net));
			bankUserNameEdit = ((EditText) findViewById(R.id.bank_UserName));
			bankAccountEdit = ((EditText) findViewById(R.id.bank_account));
			cardNumberEdit = ((EditText) findViewById(R.id.identification_cardNumber));
			idCardLayout = (LinearLayout) findViewById(R.id.lv_idCard);
			verifyButton=(Button)findViewById(R.id.btnVerify);
			editButton=(Button)findViewById(R.id.btnEdit);
			deleteButton=(Button)findViewById(R.id.btnDelete);
			logoView = (ImageView) findViewById(R.id.uploadLogo);
			logoView.setOnClickListener(this);
			businessImageView = (ImageView) findViewById(R.id.uploadBusiness);
			businessImageView.setOnClickListener(this);
			reasonView = (TextView) findViewById(R.id.txt_reason);
			modelView = (TextView) findViewById(R.id.mctModel);

			merchantId = merchantJson.getString("MerchantID");
			allName = merchantJson.getString("AllName");
			status = merchantJson.getString("Status");
			
			// Only contracted merchants show the menu model; its numeric ID is turned into a
			// zero-based list position, e.g. "3" gives 2, and an empty ID gives 0.
			if(status.equals("Contracted")){
				modelView.setVisibility(View.VISIBLE);
				cloudMenuModelId=merchantJson.getString("CloudMenuModelID");
				if(cloudMenuModelId!=null&&!cloudMenuModelId.equals(""))
				CategoryAdapter.selectedPosition=Integer.parseInt(cloudMenuModelId)-1;
				else
				CategoryAdapter.selectedPosition=0;
				modelView.setText(merchantJson.getString("CloudMenuModelName"));
			}else{
				modelView.setVisibility(View.GONE);
			}
			memberBankCardId = merchantJson.getString("MemberBankCardID");
			bankId = merchantJson.getString("BankID");
			phone = merchantJson.getString("Phone");
			provinceId = merchantJson.getString("ProvinceID");
			cityCode = merchantJson.getString("CityCode");
			// A returned or stopped merchant shows the server's Description as the reason.
			if (status.equals("Returned")||status.equals("Stop")) {
				reasonView.setVisibility(View.VISIBLE);
				reasonView.setText("原因：" + merchantJson.getString("Description"));
			}
			merchantTypeEdit.setText(merchantJson.getString("ClassParentName"));
			styleEdit.setText(merchantJson.getString("ClassName"));
			classId = merchantJson.getString("ClassID");// 分类ID

			allNameEdit.setText(merchantJson.getString("AllName"));
			simpleNameEdit.setText(merchantJson.getString("Abbreviation"));

			phoneEdit.setText(merchantJson.getString("Tel"));
			cityEdit.setText(merchantJson.getString("CityName"));
			cityId = merchantJson.getString("CityID");
			abstractEdit.setText(merchantJson.getString("BriefIntro"));

			licenceNumberEdit.setText(merchantJson.getString("BusinessLicense"));

			legalPersonEdit.setText(merchantJson.getString("Legal"));
			authorityPersonEdit.setText(merchantJson
					.getString("OfficialContacts"));
			authorityEmailEdit.setText(merchantJson.getString("OfficialMail"));
			legalPersonNumberEdit.setText(merchantJson
					.getString("OfficialContactsPhone"));

			accountCategory = merchantJson.getString("AccountCategory");

			// Account category "1" is personal and shows the ID card row; "3" is public and hides
			// it; any other value leaves the text and row as laid out.
			if (accountCategory.equals("1"))// :"个人账户";
			{
				accountTypeEdit.setText("个人账户");
				idCardLayout.setVisibility(View.VISIBLE);
			} else if (accountCategory.equals("3"))// 公有账户
			{
				accountTypeEdit.setText("公有账户");
				idCardLayout.setVisibility(View.GONE);
			}
			bankNameEdit.setText(merchantJson.getString("BankName"));
			bankCode = merchantJson.getString("BankCode");
			bankNetEdit.setText(merchantJson.getString("BranchName"));
			branchCode = merchantJson.getString("BranchCode");
			bankUserNameEdit.setText(merchantJson.getString("Name"));
			bankAccountEdit.setText(merchantJson.getString("CardNumber"));
			cardNumberEdit.setText(merchantJson.getString("IDCard"));
			imageLoader = new ImageCache();
			logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			// When loadImage hands back a bitmap right away, it is scaled to 200x200 for display;
			// a null return skips the local scaling and saving.
			Bitmap logoBitmap = imageLoader.loadImage(
					logoView, merchantJson.getString("Logo"),
					new DetailImageSetter(this));

			if (logoBitmap != null) {
				Bitmap bitmap = MerchantDetailActivity.scaleBitmap(logoBitmap,
						200, 200);
				logoView.setImageBitmap(bitmap);
				// saveBitmap recycles whatever it writes, so a copy is passed to keep logoBitmap
				// itself usable after the save.
				saveBitmap(logoBitmap.copy(Bitmap.Config.ARGB_8888, false), largeImagePath);
			}

			businessImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Bitmap businessBitmap = imageLoader.loadImage(
					businessImageView, merchantJson
							.getString("BusinessLicensePhoto"),
					new DetailLogoSetter(this));
			if (businessBitmap != null) {
				Bitmap bitmap = MerchantDetailActivity.scaleBitmap(
						businessBitmap, 200, 200);
				businessImageView.setImageBitmap(bitmap);
				saveBitmap(businessBitmap.copy(Bitmap.Config.ARGB_8888, false), businessImagePath);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs even when a JSONException cut the fill short; a null status also locks the
			// form, disabling every field and image and hiding the verify, edit and delete
			// buttons.
			if(status == null || (!status.equals("Projecting")&&!status.equals("Returned")))
			{
				merchantTypeEdit.setEnabled(false);
				styleEdit.setEnabled(false);
				allNameEdit.setEnabled(false);
				simpleNameEdit.setEnabled(false);
				phoneEdit.setEnabled(false);
				cityEdit.setEnabled(false);
				abstractEdit.setEnabled(false);

				licenceNumberEdit.setEnabled(false);

				legalPersonEdit.setEnabled(false);
				authorityPersonEdit.setEnabled(false);
				authorityEmailEdit.setEnabled(false);
				legalPersonNumberEdit.setEnabled(false);

				accountTypeEdit.setEnabled(false);
				bankNameEdit.setEnabled(false);
				bankNetEdit.setEnabled(false);
				bankUserNameEdit.setEnabled(false);
				bankAccountEdit.setEnabled(false);
				cardNumberEdit.setEnabled(false);
				logoView.setEnabled(false);
				businessImageView.setEnabled(false);
				verifyButton.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
			
		}
		// The listeners are attached whatever the status; a disabled EditText does not take
		// clicks, so the pickers only respond in editable states.
		modelView.setOnClickListener(new ProfileLoadClickListener(this));
		merchantTypeEdit.setOnClickListener(new CategoryPickerListener(this));
		styleEdit.setOnClickListener(new ProjectPickerListener(this));
		cityEdit.setOnClickListener(new CityPickerListener(this));
		accountTypeEdit.setOnClickListener(new ShowFirstDialogListener(this));
		bankNameEdit.setOnClickListener(new ShowSecondDialogListener(this));
		bankNetEdit.setOnClickListener(new BankStationPickerListener(this));
		managerShopButton = (Button) findViewById(R.id.managerShop);
		managerShopButton.setOnClickListener(new ShopRecordListener(this));
		editButton.setOnClickListener(new MerchantSubmitListener(this));
		verifyButton.setOnClickListener(new MerchantDetailActionClickListener(this));
		deleteButton.setOnClickListener(new MerchantDetailSecondActionListener(this));

	}

	/**
	 * Width and height scale independently, so the aspect ratio is not kept: a 400x100 bitmap gets
	 * factors 0.5 and 2.0 and comes out 200x200.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight)// 缩放bitmap
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, false);
		return resizeBitmap;
	}

	/**
	 * Writes bitmap as a JPEG of at most about 600 KB and then recycles it, so callers must not
	 * use the bitmap afterwards; on an IOException it logs and returns without recycling.
	 */
	private static void saveBitmap(Bitmap bitmap, String path) {
		File cacheDir = new File(MerchantDetailActivity.cacheDirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File file = new File(path);
		// Any old file is removed first so the new image fully replaces it.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			// Encoding goes to memory first so the size can be checked before anything is written
			// to the file.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// Sizes are whole kilobytes by integer division, so up to 614399 bytes still
				// counts as 600 and passes.
				if (baos.toByteArray().length / 1024 > 600) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
				}
				int options = 100;
				// Each retry clears the buffer and re-encodes 10 quality points lower (90, 80,
				// ...) until the result is 600 KB or less.
				while (baos.toByteArray().length / 1024 > 600) {
					baos.reset();
					options = options - 10;
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				}
				byte[] data = baos.toByteArray();
				fos.write(data);
			} finally {
				fos.close();
				baos.close();
			}

		} catch (IOException e) {
			Log.e(logTag, "保存图片失败", e);
			return;
		}
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	// 拍照，照片保存到指定路径
	static void takePhoto(MerchantDetailActivity activity, String path) {
		if (!SdCardUtil.hasSdCard()) {
			Toast.makeText(activity.getApplicationContext(), "SD卡不存在，不能拍照",
					Toast.LENGTH_SHORT).show();
		} else {
			File dir = new File(cacheDirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			activity.cameraFile = new File(path);
			if (activity.cameraFile.exists()) {
				activity.cameraFile.delete();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
			// Request code 1001 routes the result to the camera branch of onActivityResult.
			activity.startActivityForResult(intent, 1001);
			activity.overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
	}

	// 从相册选择图片
	static void pickPhoto(MerchantDetailActivity activity) {
		// Any image type may be chosen; the result comes back with request code 1002 and its
		// content URI in the data.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1002);
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * Built once and cached on the activity; the list is "personal" then "public", and -1 leaves
	 * no row preselected when it opens.
	 */
	static AlertDialog getAccountTypeDialog(MerchantDetailActivity activity) {
		if (activity.accountTypeDialog == null) {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(activity,
					android.R.style.Theme_Light);
			String[] items = { "个人账户", "公有账户" };
			ArrayAdapter adapter = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_list_item_1, items);
			AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
			builder.setTitle("请选择");
			builder.setSingleChoiceItems(adapter, -1,
					new AccountTypeChoiceListener(activity));
			builder.setNegativeButton("取消", new AccountTypeCancelListener(activity));
			activity.accountTypeDialog = builder.create();
		}
		return activity.accountTypeDialog;
	}

	static AlertDialog getBankDialog(MerchantDetailActivity activity) {
		if (activity.bankDialog == null) {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(activity,
					android.R.style.Theme_Light);
			// Eleven bank names in a fixed order; the selection is handled by BankSelectListener.
			String[] items = { "中国邮政储蓄银行", "中国工商银行", "中国农业银行", "中国银行",
					"中国建设银行", "中信银行", "中国光大银行", "中国民生银行", "广发发展银行",
					"招商银行", "兴业银行" };
			ArrayAdapter adapter = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_list_item_1, items);
			AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
			builder.setTitle("请选择");
			builder.setSingleChoiceItems(adapter, -1, new BankSelectListener(activity));
			builder.setNegativeButton("取消", new BankCancelListener(activity));
			activity.bankDialog = builder.create();
		}
		return activity.bankDialog;
	}

	/**
	 * Asks before submitting, since the message warns the merchant can no longer be changed
	 * afterwards; confirming runs ApproveMerchantListener.
	 */
	protected final void showSubmitConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("提交以后商户将不能修改，您确定要提交审核么？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new ApproveMerchantListener(this));
		builder.setNegativeButton("取消", new DismissNoticeListener(this));
		builder.create().show();
	}

	/**
	 * Confirming deletion runs RejectMerchantListener; cancelling runs DismissCloseListener.
	 */
	protected final void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要删除商户？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new RejectMerchantListener(this));
		builder.setNegativeButton("取消", new DismissCloseListener(this));
		builder.create().show();
	}

	/**
	 * Dispatches picker results by request code: 101 merchant type, 102 class, 103 city, 100 bank
	 * branch, 1001 camera, 1002 gallery. Codes 101-103 ignore resultCode and skip a result with no
	 * data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These locals shadow the classId and cityId fields, so the field writes below need this.
		String merchantType = null;
		String classId = null;
		String cityName = null;
		String cityId = null;
		if (data != null) {
			merchantType = data.getStringExtra("ClassName");
			classId = data.getStringExtra("ClassID");
			cityName = data.getStringExtra("CityName");
			cityId = data.getStringExtra("CityId");
		}
		if (requestCode == 101 && data != null) {
			merchantTypeEdit.setText(merchantType);
			merchantTypeId = classId;
		}
		if (requestCode == 102 && data != null) {
			// The class picker also returns its name under "ClassName", so it reuses merchantType.
			styleEdit.setText(merchantType);
			this.classId = classId;
		}
		if (requestCode == 103 && data != null) {
			cityEdit.setText(cityName);
			this.cityId = cityId;
		}

		// The branch picker must also answer with result code 100, or its reply is ignored.
		if (requestCode == 100 && resultCode == 100) {
			bankNetEdit.setText(data.getStringExtra("OrgName"));
			branchCode = data.getStringExtra("OrgValue");
		}
		Bitmap thumbBitmap = null;
		Bitmap mediumBitmap = null;
		Bitmap smallBitmap = null;
		if (1001 == requestCode) {
			// 拍照 添加图片
			if (resultCode != RESULT_OK) {
				return;
			}
			if (cameraFile != null && cameraFile.exists()) {
				if (clickedView == logoView) {
					Bitmap largeBitmap = null;
					// The camera wrote to largeImagePath, the path onClick chose for the logo, so
					// the photo is decoded from there.
					largeBitmap = BitmapFactory.decodeFile(largeImagePath, null);

					Bitmap bitmap = MerchantDetailActivity.scaleBitmap(
							largeBitmap, 200, 200);

					logoView.setScaleType(ImageView.ScaleType.FIT_XY);
					logoView.setImageBitmap(bitmap);
					// All three smaller sizes (136, 80, 68 px square) are made before the large
					// bitmap is saved, because saveBitmap recycles it.
					thumbBitmap = MerchantDetailActivity.scaleBitmap(largeBitmap,
							136, 136);
					mediumBitmap = MerchantDetailActivity.scaleBitmap(largeBitmap,
							80, 80);
					smallBitmap = MerchantDetailActivity.scaleBitmap(largeBitmap,
							68, 68);

					MerchantDetailActivity
							.saveBitmap(largeBitmap, largeImagePath);
					MerchantDetailActivity.saveBitmap(thumbBitmap, thumbnailPath);
					MerchantDetailActivity.saveBitmap(mediumBitmap,
							mediumImagePath);
					MerchantDetailActivity.saveBitmap(smallBitmap, smallImagePath);
					logoChanged = true;
				}

				if (clickedView == businessImageView) {
					Bitmap largeBitmap = null;
					// The licence photo was captured to businessImagePath, the path onClick chose
					// for any view other than the logo.
					largeBitmap = BitmapFactory.decodeFile(businessImagePath,
							null);

					Bitmap bitmap = MerchantDetailActivity.scaleBitmap(
							largeBitmap, 200, 200);
					businessImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					businessImageView.setImageBitmap(bitmap);
					MerchantDetailActivity.saveBitmap(largeBitmap,
							businessImagePath);
					businessChanged = true;
				}

			}
		}

		if (1002 == requestCode) {
			// 读取相册缩放图片
			if (resultCode != RESULT_OK) {
				return;
			}
			Uri uri = data.getData();
			// The gallery result's data carries the chosen image's content URI.
			Log.e("uri", uri.toString());
			ContentResolver cr = this.getContentResolver();
			Bitmap bitmap = null;
			InputStream in = null;
			try {
				in = cr.openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);

			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Log.e("Exception", e.getMessage(), e);
					}
				}
			}
			// An unreadable or undecodable image ends here, with neither image changed.
			if (bitmap == null) {
				return;
			}
			// Anything other than the logo view goes to the licence image, since only the two
			// image views use this activity as their click listener.
			if (clickedView == logoView) {
				Bitmap preview = MerchantDetailActivity.scaleBitmap(bitmap, 200, 200);
				logoView.setScaleType(ImageView.ScaleType.FIT_XY);
				logoView.setImageBitmap(preview);
				thumbBitmap = MerchantDetailActivity.scaleBitmap(bitmap, 136, 136);
				mediumBitmap = MerchantDetailActivity.scaleBitmap(bitmap, 80, 80);
				smallBitmap = MerchantDetailActivity.scaleBitmap(bitmap, 68, 68);
				// Saved after the scaled copies are made, because saveBitmap recycles the
				// original.
				MerchantDetailActivity.saveBitmap(bitmap, largeImagePath);
				MerchantDetailActivity.saveBitmap(thumbBitmap, thumbnailPath);
				MerchantDetailActivity.saveBitmap(mediumBitmap, mediumImagePath);
				MerchantDetailActivity.saveBitmap(smallBitmap, smallImagePath);
				logoChanged = true;
			} else {
				Bitmap preview = MerchantDetailActivity.scaleBitmap(bitmap, 200, 200);
				businessImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				businessImageView.setImageBitmap(preview);
				MerchantDetailActivity.saveBitmap(bitmap, businessImagePath);
				businessChanged = true;
			}

		}
		// 释放资源
		System.gc();
	}

	@Override
	public void onClick(View view) {
		// Remembered so the photo result, which arrives later in onActivityResult, knows which
		// image to replace.
		clickedView = view;
		String imagePath;
		if (clickedView == logoView) {
			imagePath = MerchantDetailActivity.largeImagePath;
		} else {
			imagePath = MerchantDetailActivity.businessImagePath;
		}

		// The popup gets the target file for this image slot, matching the path the camera branch
		// later decodes.
		picturePopup = new PhotoPopupWindow3(this, activity, imagePath);

		picturePopup.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
