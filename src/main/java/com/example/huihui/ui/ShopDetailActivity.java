/*
 * Lets a merchant edit or delete one shop. onCreate parses the shop JSON passed in the "shop"
 * extra, fills the form and keeps the ids and map values it needs. The city, area and district
 * fields open pickers, whose results come back through onActivityResult with codes 101, 102 and
 * 103. onClick checks the required fields in order and, once all pass, asks for confirmation
 * before handing the values to ShopSaveConfirmListener. Map coordinates, level and address chosen
 * on the map screen arrive through static AppKeys fields, which onResume copies in and then resets
 * to their key names.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户修改店铺详细信息
 */
public class ShopDetailActivity extends BaseActivity implements
		View.OnClickListener {
 private EditText mctNameEdit,shopNameEdit;
 EditText cityEdit,areaEdit,townsEdit;
 private EditText shopAddressEdit,busInfoEdit,businessInfoEdit,advisoryPhoneEdit;
 private Button submitButton,deleteButton;
 Activity activity;
 String merchantId;
 private String shopInfo;
 int pendingCode;
 String previousCity;
 String previousArea;
 private JSONObject shopJson;
 static String logTag = "ShopDetailActivity";
 /**
  * Location values are first taken from the shop JSON and later replaced in onResume by values
  * from AppKeys.
  */
 String mapX, mapY, address,level, tempValueZ,tempValueY;
 /**
  * The ids of the current region choices, read from the JSON and then replaced by picker results.
  */
 String cityId, areaId, districtId;
 private Button seatButton;
 String shopId;
 
 /**
  * 删除处理
  * 
  */
 protected final void confirmDelete() {
		// This only asks for confirmation; the deletion itself happens in DialogConfirmListener3
		// when 确认 is pressed.
		AlertDialog.Builder confirmBox = new AlertDialog.Builder(this);
		confirmBox.setMessage("您确定要删除店铺？");
		confirmBox.setTitle("提示");
		confirmBox.setPositiveButton("确认", new DialogConfirmListener3(this));
		confirmBox.setNegativeButton("取消", new DialogCancelListener4(this));
		confirmBox.create().show();
	}
 
 /**
  * 选择地域
  * 每点击一次就刷新地址
  */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String regionName = null, id = null;
		// A cancelled picker, or a result with no data, leaves the current text and ids unchanged.
		if (resultCode == RESULT_CANCELED || data == null) {
			return;
		}
		regionName = data.getStringExtra("CityName");
		id = data.getStringExtra("CityId");

		// Each request code updates its own text field and id: 101 city, 102 area, 103 district.
		// Any other code reads the extras but changes nothing.
		if (requestCode == 101) {
			cityEdit.setText(regionName);
			cityId = id;
		}
		if (requestCode == 102) {
			areaEdit.setText(regionName);
			areaId = id;
		}
		if (requestCode == 103) {
			townsEdit.setText(regionName);
			districtId = id;
		}

	}

 /**
  * 保存店铺信息处理
  */
  
	@Override
	public void onClick(View v) {
		
		// The checks stop at the first empty field and show its toast, so each tap shows at most
		// one message.
		String mctAllName = mctNameEdit.getText().toString().trim();
		//判断是否为空不为空
		if (TextUtils.isEmpty(mctAllName)) {
			ToastUtil.show(this, "请输入商户全称");
			return;
		}
		
		String shopName = shopNameEdit.getText().toString().trim();
		//判断是否为空不为空
		if (TextUtils.isEmpty(shopName)) {
			ToastUtil.show(this,"请输入商户全称");
			return;
		} 
		
		String mctCity = cityEdit.getText().toString().trim();
		//判断是否选择城市
		if (TextUtils.isEmpty(mctCity)) {
			ToastUtil.show(this, "请选择城市");
			return;
		}
		
		String mctArea = areaEdit.getText().toString().trim();
		//判断是否选择地区
		if (TextUtils.isEmpty(mctArea)) {
			ToastUtil.show(this, "请选择地区");
			return;
		}
		
		String mctTowns = townsEdit.getText().toString().trim();
		//判断是否选择商圈
		if (TextUtils.isEmpty(mctTowns)) {
			ToastUtil.show(this, "请选择商圈");
			return;
		}
		
		String shopAddress = shopAddressEdit.getText().toString().trim();
		//判断商户地址是否为空或空格
		if (TextUtils.isEmpty(shopAddress)) {
			ToastUtil.show(this,"请输入商户全称");
			return;
		}
		
		// busInfo is optional; it is passed on even when empty.
		String busInfo = busInfoEdit.getText().toString().trim();
		String businessInfo = businessInfoEdit.getText().toString().trim();
		//判断是输入营业时间
		if (TextUtils.isEmpty(businessInfo)) {
			ToastUtil.show(this, "请输入营业时间");
			return;
		}
		
		//判断是否输入电话
		String advisoryPhone = advisoryPhoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(advisoryPhone)) {
			ToastUtil.show(this, "请输入咨询电话");
			return;
		}else{
			// After trimming, the phone must be 11 or 12 characters long: an 11-digit mobile
			// number passes, while a 10-digit number fails.
			if (advisoryPhone.length()<11|| advisoryPhone.length() > 12) {
				ToastUtil.show(this, "请输入正确的咨询电话");
				return;
			}
		}

			// 有需要保存的数据,通知处理
			AlertDialog.Builder confirmBox = new AlertDialog.Builder(this);
			confirmBox.setMessage("您确定要修改店铺信息么？");
			confirmBox.setTitle("提示");
			// The trimmed values are captured now; nothing is sent until the user confirms.
			confirmBox.setPositiveButton("确认", new ShopSaveConfirmListener(this,shopName,shopAddress,busInfo,businessInfo,advisoryPhone));
			confirmBox.setNegativeButton("取消", new DialogDismissListener8(this));
			confirmBox.create().show();
		}
 

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // activity must be set before any listener or toast uses it, including the error toast in the
  // catch below.
  activity = this;
  setContentView(R.layout.add_shop);
  initTitleBar();
  initBackButton();
  initTitleBar();
  TextView title = (TextView) findViewById(R.id.txtTitle);
  title.setText("店铺详细信息");

  merchantId = UserInfoPrefs.getUserInfo(this,"MerchantId");
  shopInfo = getIntent().getStringExtra("shop");
  try {
   // The shop extra is expected to be a JSON object holding every key read below.
   shopJson = new JSONObject(shopInfo);
  } catch (JSONException e1) {
   e1.printStackTrace();
  }
  //为显示数据赋值
  try {
	   // A missing key stops filling at that point: later fields keep their layout defaults and a
	   // toast shows the parser message, but the listeners below are still attached.
	   mctNameEdit = (EditText)findViewById(R.id.mctAllName);
	   shopNameEdit = (EditText)findViewById(R.id.shopName);
	   cityEdit = (EditText)findViewById(R.id.city);
	   areaEdit = (EditText)findViewById(R.id.area);
	   townsEdit = (EditText)findViewById(R.id.towns);
	   shopAddressEdit = (EditText)findViewById(R.id.shopAddress);
	   busInfoEdit = (EditText)findViewById(R.id.busInfo);
	   businessInfoEdit = (EditText)findViewById(R.id.businessInfo);
	   advisoryPhoneEdit = (EditText)findViewById(R.id.advisoryTelephone);
	   submitButton = (Button) findViewById(R.id.btnSubmit);
	   submitButton.setText("修改");
	   deleteButton = (Button) findViewById(R.id.btnDelete);
	   seatButton = (Button) findViewById(R.id.btnSeat);
	   seatButton.setVisibility(View.VISIBLE);
	  
	    // MerchantShopId names the shop being edited, and the HC value becomes level.
	    shopId=shopJson.getString("MerchantShopId");
		mctNameEdit.setText(shopJson.getString("MctName"));
		shopNameEdit.setText(shopJson.getString("ShopName"));
		cityEdit.setText(shopJson.getString("CityName"));
		cityId=shopJson.getString("CityID");
		areaEdit.setText(shopJson.getString("AreaName"));
		areaId=shopJson.getString("AreaID");
		townsEdit.setText(shopJson.getString("DistrictName"));
		districtId=shopJson.getString("DistrictID");
		shopAddressEdit.setText(shopJson.getString("Address"));
		busInfoEdit.setText(shopJson.getString("BusInfo"));
		businessInfoEdit.setText(shopJson.getString("OpeningHours"));
		advisoryPhoneEdit.setText(shopJson.getString("Phone"));
		address=shopJson.getString("Address");
		mapX=shopJson.getString("MapX");
		mapY=shopJson.getString("MapY");
		level=shopJson.getString("HC");
		
  }catch(JSONException e) {
           ToastUtil.show(activity,(e.getMessage()));




  }
  //为商户地址设置点击事件
  shopAddressEdit.setOnClickListener(new AddressMapClickListener(this));
  
  //为输入城市设置点击事件
  cityEdit.setOnClickListener(new CitySelectClickListener(this));
  //为城市输入框设置输入监听
  cityEdit.addTextChangedListener(new CityChangeWatcher(this));
  
  //为地区设置点击事件
  areaEdit.setOnClickListener(new AreaSelectClickListener(this));
  
  //为地区输入框设置输入监听
  areaEdit.addTextChangedListener(new AreaChangeWatcher(this));
  
  //为商圈设置点击事件
  townsEdit.setOnClickListener(new MerchantSelectClickListener(this));
    
  //为修改按钮设置点击事件
  submitButton.setOnClickListener(this);
 
  //为删除按钮设置点击事件
  deleteButton.setOnClickListener(new ReloadClickListener(this));
  
  //为店铺坐席管理设置点击事件
  seatButton.setOnClickListener(this);
  seatButton.setOnClickListener(new SeatManageClickListener(this));
  
 }

 @Override
 protected void onResume() {
  //从店铺添加页面获取地址
  if (AppKeys.mapXKey.equals("MapX") == false) {
   mapX = AppKeys.mapXKey;
   AppKeys.mapXKey = "MapX";
  }
  if (AppKeys.mapYKey.equals("MapY") == false) {
   mapY = AppKeys.mapYKey;
   AppKeys.mapYKey = "MapY";
  }
  if (AppKeys.levelKey.equals("Level") == false) {
   level = AppKeys.levelKey;
   AppKeys.levelKey = "Level";
  }
  // Only the address also updates a visible field; the coordinates and level are kept only in
  // fields.
  if (AppKeys.addressKey.equals("Address") == false) {
   address = AppKeys.addressKey;
   shopAddressEdit.setText(address);
   AppKeys.addressKey = "Address";
  }
  super.onResume();
 }
}
