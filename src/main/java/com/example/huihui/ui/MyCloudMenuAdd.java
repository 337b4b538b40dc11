/*
 * A form for creating a menu item, or for editing one passed as JSON in the "menu" extra when the
 * infokey extra is "1". onCreate binds the views and, in edit mode, fills them from that JSON. It
 * then attaches the listener objects and starts LoadGradeListTask. The static helpers
 * showGradePrices, takePhoto, pickPhoto and markShopSelect take the activity as a parameter and
 * act on its fields. Picture and shop choices come back through onActivityResult under request
 * codes 1001 (camera), 1002 (gallery with crop), 1003 (crop of a camera shot) and 101 (shop). The
 * static attribute fields are shared by every instance and reset in each onCreate.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.pic.NoScrollGridView;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或编辑菜单
 *
 */
public class MyCloudMenuAdd extends BaseActivity {

	static String TAG = "MyCloudMenuAdd";
	Activity activity = this;
	private static MyCloudMenuAdd instance = null;
	/**
	 * Returns the screen last created by onCreate, or null if none has been created yet.
	 */
	public static MyCloudMenuAdd getInstance() {
		if (instance != null) {
			return instance;
		} else {
			return null;
		}
	}
	EditText menuNameEdit, menuPriceEdit, menuCcPriceEdit, menuDetailEdit,deliverPriceEdit, totalNumEdit, availableNumEdit, daysEdit;
	/**
	 * shopIds holds shop ids joined by commas; in edit mode it is built from MctShopList. An
	 * infoKey of "1" means edit mode.
	 */
	String shopIds = "", menuClassId, infoKey, gradeIds, cloudMenuId;
	private String shopNames = "", menuJson;//发布到的店铺
	TextView shopText, publicText, specialText,vipActivityText, limitText, limitDayText;
	private TextView titleText;
	boolean logoChanged = false;//icon是否改变
	/**
	 * markShopSelect sets this to 101. onActivityResult checks the request code it receives, not
	 * this field.
	 */
	int selectRequestCode;
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	private Button btnSubmit, btnCustom;
	private ImageView ivLogo;
	/**
	 * Crop output path. Both the gallery pick and the camera crop write here, and onActivityResult
	 * decodes the logo from this file.
	 */
	public static final String CONFIG_IMAGE_PATH = CACHE_DIR + "/menu_config.jpg";
	/**
	 * Raw camera capture path, used only as the input to the crop step.
	 */
	public static final String NORMAL_IMAGE_PATH = CACHE_DIR + "/menu_Nomal.jpg";
	LinearLayout limitLayout, dayLayout, vipPriceLayout, deliverPriceLayout;
	SwitchButton publicSwitch, limitSwitch, specialSwitch, vipSwitch, limitDaySwitch;//是否公开，是否限制购买，是否推荐到特价区，是否参与会员活动，是否限制频率
	CheckBox toShopCheck, deliverCheck;//是否到店消费， 是否需要外送
	File cameraFile, cropFile;
	String currentPath;
	PhotoPopupWindow photoPopup;
	NoScrollGridView gridView;
	GradeListAdapter gradeAdapter;
	private JSONObject menu;
	/**
	 * showGradePrices reads vipPriceArray by grade index, in step with the grade array. In edit
	 * mode, gradePriceArray holds the saved GradePriceList.
	 */
	JSONArray vipGradeArray = new JSONArray(), vipPriceArray = new JSONArray(), gradePriceArray = new JSONArray();
	/**
	 * Both fields are static, so one value is shared by every instance; onCreate replaces both
	 * before the prefill.
	 */
	public static JSONObject attributeObject = new JSONObject();
	public static JSONArray attributeList1 = new JSONArray();
	List<String> gradeIdList = new ArrayList<String>();
	MyCloudMenuList menuListPage;

	// 按会员等级列出价格输入框，编辑时填入已有的等级价格
	static void showGradePrices(MyCloudMenuAdd menuAdd, JSONArray gradeArray) {
		// Rows are cleared first, so a repeated call rebuilds the list instead of appending
		// duplicate rows.
		menuAdd.vipPriceLayout.removeAllViews();
		for (int i = 0; i < gradeArray.length(); i++) {
			try {
				JSONObject grade = gradeArray.getJSONObject(i);
				View view = LayoutInflater.from(menuAdd).inflate(R.layout.activity_menu_add_price_item, null);
				TextView gradeNameText = (TextView) view.findViewById(R.id.txtVipName);
				EditText priceEdit = (EditText) view.findViewById(R.id.etVipPrice);
				gradeNameText.setText(grade.getString("GradeName"));
				// In edit mode, saved prices are matched by grade id; the key is spelled
				// VipCardGradeID in the saved entry and VIPCardGradeID in the grade. For example,
				// grades [A, B] with one saved entry {B, "8"} fill only row B with 8 and set
				// vipPrice "8" on vipPriceArray item 1.
				if(menuAdd.infoKey.equals("1") && menuAdd.gradePriceArray.length() != 0){
					for (int j = 0; j < menuAdd.gradePriceArray.length(); j++) {
						if(menuAdd.gradePriceArray.getJSONObject(j).getString("VipCardGradeID")
								.equals(grade.getString("VIPCardGradeID"))){
							priceEdit.setText(menuAdd.gradePriceArray.getJSONObject(j).getString("GradePrice"));
							// This needs an object at index i of vipPriceArray. Otherwise the
							// JSONException is caught, and that grade's row is never added.
							menuAdd.vipPriceArray.getJSONObject(i).put("vipPrice",
									menuAdd.gradePriceArray.getJSONObject(j).getString("GradePrice"));
						}
					}
				}
				// Each row's watcher receives its grade index i.
				priceEdit.addTextChangedListener(new VipPriceTextWatcher(menuAdd, i));
				menuAdd.vipPriceLayout.addView(view);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	static void takePhoto(MyCloudMenuAdd menuAdd) {
		// Without an SD card, only a toast is shown and no camera is started.
		if (!SdCardUtil.hasSdCard()) {
			Toast.makeText(menuAdd.getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
		} else {
			menuAdd.currentPath = NORMAL_IMAGE_PATH;
			File fileDir = new File(CACHE_DIR);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			menuAdd.cameraFile = new File(menuAdd.currentPath);
			// An older capture is deleted first, so the exists check in onActivityResult only sees
			// a file the camera has just written.
			if (menuAdd.cameraFile.exists()) {
				menuAdd.cameraFile.delete();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(menuAdd.cameraFile));
			menuAdd.startActivityForResult(intent, 1001);
			menuAdd.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	static void pickPhoto(MyCloudMenuAdd menuAdd) {
		menuAdd.currentPath = CONFIG_IMAGE_PATH;
		File fileDir = new File(CACHE_DIR);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		menuAdd.cropFile = new File(menuAdd.currentPath);
		// Deleting first means a leftover crop from an earlier pick cannot be mistaken for the new
		// one.
		if (menuAdd.cropFile.exists()) {
			menuAdd.cropFile.delete();
		}
		// The gallery picker crops to 1:1 and writes an 800 by 800 JPEG straight to
		// CONFIG_IMAGE_PATH, so result 1002 needs no separate crop step.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 800);// 输出图片大小
		intent.putExtra("outputY", 800);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(menuAdd.cropFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		menuAdd.startActivityForResult(intent, 1002);
		menuAdd.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	static void markShopSelect(MyCloudMenuAdd menuAdd) {
		menuAdd.selectRequestCode = 101;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String shopName = null;
		String shopId = null;
		Bitmap bitmap = null;
		if (1001 == requestCode) {
			// A cancelled capture returns at once, which also skips the shop and logo handling
			// below.
			if (resultCode != RESULT_OK) {
				return;
			}
			if (cameraFile != null && cameraFile.exists()) {
				Uri uri = Uri.fromFile(cameraFile);
				// The camera shot is then cropped by the system crop action into
				// CONFIG_IMAGE_PATH, and that result arrives as request 1003.
				currentPath = CONFIG_IMAGE_PATH;
				File fileDir = new File(CACHE_DIR);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				cropFile = new File(currentPath);
				if (cropFile.exists()) {
					cropFile.delete();
				}
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");// 拍照所得图片的Uri
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);// 裁剪框比例
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 800);// 输出图片大小
				intent.putExtra("outputY", 800);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
				startActivityForResult(intent, 1003);
			}
		}
		if (1002 == requestCode) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (cropFile != null && cropFile.exists()) {
				// Gallery and crop results both decode the same CONFIG_IMAGE_PATH file. A null
				// bitmap, as from an unreadable file, leaves the logo unchanged.
				bitmap = BitmapFactory.decodeFile(CONFIG_IMAGE_PATH, null);
			}
		}
		if (1003 == requestCode) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (cropFile != null && cropFile.exists()) {
				bitmap = BitmapFactory.decodeFile(CONFIG_IMAGE_PATH, null);
			}
		}
		if (data != null) {
			shopName = data.getStringExtra("ShopName");
			shopId = data.getStringExtra("ShopId");
		}
		// Only a shop-selection result that carries a ShopId replaces the chosen shops. The
		// returned id replaces the comma list instead of extending it.
		if(requestCode == 101 && shopId != null){
			shopIds = shopId;
			shopText.setText(shopName);
		}
		if (bitmap != null) {
			// logoChanged records that the shown logo now comes from a local file, not from the
			// saved MenuImage.
			logoChanged = true;
			ivLogo.setImageBitmap(bitmap);
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_add);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// The infokey extra must be present, since equals is called on it below; "1" selects edit
		// mode.
		infoKey = getIntent().getStringExtra("infokey");
		menuClassId = getIntent().getStringExtra("menuClassId");
		menuNameEdit = (EditText) findViewById(R.id.etMenuName);
		menuPriceEdit = (EditText) findViewById(R.id.etMenuPrice);
		menuDetailEdit = (EditText) findViewById(R.id.etMenuDetail);
		deliverPriceEdit = (EditText) findViewById(R.id.etDeliverPrice);
		menuCcPriceEdit = (EditText) findViewById(R.id.etMenuCCPrice);
		totalNumEdit = (EditText) findViewById(R.id.etTotalNum);
		availableNumEdit = (EditText) findViewById(R.id.etAvailableNum);
		daysEdit = (EditText) findViewById(R.id.etDays);
		shopText = (TextView) findViewById(R.id.menuShop);
		titleText = (TextView) findViewById(R.id.txtTitle);
		publicText = (TextView) findViewById(R.id.txtPublic);
		limitText = (TextView) findViewById(R.id.txtLimit);
		specialText = (TextView) findViewById(R.id.txtSpecial);
		vipActivityText = (TextView) findViewById(R.id.txtVipActivity);
		limitDayText = (TextView) findViewById(R.id.txtLimitDay);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnCustom = (Button) findViewById(R.id.btnCustom);
		ivLogo = (ImageView) findViewById(R.id.ivLogo);
		ivLogo.setScaleType(ScaleType.FIT_XY);
		publicSwitch = (SwitchButton)findViewById(R.id.public_button);
		limitSwitch = (SwitchButton)findViewById(R.id.limit_button);
		specialSwitch = (SwitchButton)findViewById(R.id.special_button);
		vipPriceLayout = (LinearLayout) findViewById(R.id.lv_vipPrice);
		deliverPriceLayout = (LinearLayout) findViewById(R.id.lv_deliverPrice);
		vipSwitch = (SwitchButton) findViewById(R.id.vip_button);
		limitDaySwitch = (SwitchButton) findViewById(R.id.limitday_button);
		toShopCheck = (CheckBox) findViewById(R.id.checkBox_toshop);
		deliverCheck = (CheckBox) findViewById(R.id.checkBox_delivergoods);
		gridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		limitLayout = (LinearLayout) findViewById(R.id.lv_limit);
		dayLayout = (LinearLayout) findViewById(R.id.lv_day);
		// The attributes start empty; the edit prefill below fills them from the menu.
		attributeObject = new JSONObject();
		attributeList1 = new JSONArray();
		if(infoKey.equals("1")){
			titleText.setText("编辑菜单");
			menuJson = getIntent().getStringExtra("menu");
			try {
				menu = new JSONObject(menuJson);
				cloudMenuId = menu.getString("CloudMenuID");
				// IsInside "1" means the menu is open to some users only. Its VIPCardGradeID value
				// is split on commas into gradeIdList, so "3,5" gives ["3", "5"], and an empty
				// value adds nothing.
				if(menu.getString("IsInside").equals("1")){
					publicText.setText("对部分用户公开");
					gridView.setVisibility(View.VISIBLE);
					publicSwitch.setChecked(true);
					gradeIds = menu.getString("VIPCardGradeID");
					if(gradeIds != null && !gradeIds.equals("")){
						String[] arrayIds = gradeIds.split(",");
						for (int i = 0; i < arrayIds.length; i++) {
							gradeIdList.add(arrayIds[i]);
						}
					}
				}else{
					publicText.setText("对所有用户公开");
					publicSwitch.setChecked(false);
				}
				if(menu.getString("IsXG").equals("1")){
					limitLayout.setVisibility(View.VISIBLE);
					limitSwitch.setChecked(true);
					limitText.setText("限制购买");
					totalNumEdit.setText(menu.getString("XGAmountTotal"));
					availableNumEdit.setText(menu.getString("XGAmount"));
					
					// The frequency limit is read only when the purchase limit is on; otherwise
					// dayLayout keeps its layout default.
					if(menu.getString("IsXZPL").equals("1")){
						dayLayout.setVisibility(View.VISIBLE);
						limitDaySwitch.setChecked(true);
						limitDayText.setText("限制频率");
						daysEdit.setText(menu.getString("XZDays"));
					}else{
						dayLayout.setVisibility(View.GONE);
						limitDayText.setText("不限制频率");
						limitDaySwitch.setChecked(false);
					}
				}else{
					limitLayout.setVisibility(View.GONE);
					limitText.setText("不限制购买");
					limitSwitch.setChecked(false);
				}
				if(menu.getString("IsZCTJ").equals("1")){
					specialText.setText("推荐到特价区");
					specialSwitch.setChecked(true);
				}else{
					specialText.setText("不推荐到特价区");
					specialSwitch.setChecked(false);
				}
				if(menu.getString("IsDDXF").equals("1")){
					toShopCheck.setChecked(true);
				}else{
					toShopCheck.setChecked(false);
				}
				if(menu.getString("IsHomeDelivery").equals("1")){
					deliverPriceLayout.setVisibility(View.VISIBLE);
					deliverCheck.setChecked(true);
					deliverPriceEdit.setText(menu.getString("PackingPrice"));
				}else{
					deliverCheck.setChecked(false);
				}
				if(menu.getString("IsZCVIPCardGrade").equals("1")){
					vipActivityText.setText("参与会员活动");
					vipPriceLayout.setVisibility(View.VISIBLE);
					vipSwitch.setChecked(true);
					// GradePriceList is kept only when member pricing is on; showGradePrices later
					// uses it to fill the price rows.
					gradePriceArray = menu.getJSONArray("GradePriceList");
				}else{
					vipActivityText.setText("不参与会员活动");
					vipSwitch.setChecked(false);
				}
				menuNameEdit.setText(menu.getString("MenuName"));
				menuPriceEdit.setText(menu.getString("MenuPrice"));
				menuCcPriceEdit.setText(menu.getString("MenuPriceCC"));
				menuDetailEdit.setText(menu.getString("Description"));
				// The menu's attributes go into the static fields, so they hold this menu's data
				// while the screen is open.
				attributeList1 = menu.getJSONArray("AttributeList");
				attributeObject.put("AttributeList", attributeList1);
				JSONArray shopList = menu.getJSONArray("MctShopList");
				for (int i = 0; i < shopList.length(); i++) {
					JSONObject item = shopList.getJSONObject(i);
					// Names and ids are joined with commas, with no trailing comma. Shops A (id 7)
					// and B (id 9) give "A,B" and "7,9".
					if(i + 1 < shopList.length()){
						shopNames += item.getString("MctShopName") + ",";
						shopIds += item.getString("MctShopID") + ",";
					}else{
						shopNames += item.getString("MctShopName");
						shopIds += item.getString("MctShopID");
					}
				}
				shopText.setText(shopNames);
				ImageLoader2.getInstance(activity).displayImage(ivLogo,
						menu.getString("MenuImage"),
						R.drawable.invite_reg_no_photo);
			} catch (JSONException e) {
				// Any missing key stops the prefill at that point, and the fields after it keep
				// their blank or default state.
				e.printStackTrace();
			}
		}else{
			titleText.setText("增加菜单");
		}
		// The instance is set only after the prefill, so getInstance does not return this screen
		// until its views are filled.
		instance = this;
		gradeAdapter  = new GradeListAdapter(this,this);
		menuListPage = MyCloudMenuList.getInstance();
		// Listeners are attached after the prefill, so the setChecked calls above run none of
		// their code.
		publicSwitch.setOnCheckedChangeListener(new PublicVisibilityCheckListener(this));
		limitSwitch.setOnCheckedChangeListener(new PurchaseLimitCheckListener(this));
		vipSwitch.setOnCheckedChangeListener(new MemberActivityCheckListener(this));
		limitDaySwitch.setOnCheckedChangeListener(new FrequencyLimitCheckListener(this));
		specialSwitch.setOnCheckedChangeListener(new RecommendCheckListener(this));
		btnCustom.setOnClickListener(new CustomMenuClickListener(this));
		deliverCheck.setOnCheckedChangeListener(new VisibilityCheckListener(this));
		shopText.setOnClickListener(new ExecuteMenuClickListener(this));
		ivLogo.setOnClickListener(new PhotoPopupClickListener(this));
		btnSubmit.setOnClickListener(new SubmitMenuClickListener(this));
		// The grade list loads last, with an empty-string argument, once the adapter and listeners
		// exist.
		new LoadGradeListTask(this, (byte) 0).execute("");
	}

}
