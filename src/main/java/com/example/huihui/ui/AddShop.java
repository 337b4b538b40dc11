/*
 * Collects a new shop's details and submits them through AddShopTask. onCreate fills the full name
 * from saved user info and attaches listeners to the city, area, towns and address fields. Results
 * for request codes 101 to 103 come back through onActivityResult, which sets the visible names
 * and stores the ids. Address, coordinates and level arrive through static AppKeys fields that
 * onResume consumes. onClick checks the fields in screen order, stops at the first empty or
 * invalid one with a toast, and only then starts the task with twelve values in a fixed order.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.InputValidator;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

public class AddShop extends BaseActivity implements View.OnClickListener {
	static String tag = "AddShop";
	Activity activity;
	private EditText merchantAllName;
	private EditText shopNameEdit;
	EditText cityEdit;
	EditText areaEdit;
	EditText townsEdit;
	EditText shopAddressEdit;
	private EditText busInfoEdit;
	private EditText businessInfoEdit;
	private EditText advisoryPhoneEdit;
	private Button submitButton;
	/**
	 * Read once in onCreate from saved user info and sent as the first task argument; it is never
	 * shown or edited on this screen.
	 */
	private String merchantId;
	private String allName;
	private String address;
	// no coordinates until the address screen finds the address
	String mapX = "";
	String mapY = "";
	String level = "";
    private Button deleteButton;
    
    /**
     * cityId, areaId and townsId hold the picker ids, while the edit texts hold only the display
     * names; the task receives these ids, but onClick checks only the visible names.
     */
    String cityId;
    String areaId;
    private String townsId;
    String reserved1;
    String reserved2;
    int reservedCount;
                                                                                                                                           
    /**
     * Picker screens return "CityName" and "CityId". The request code picks the target: 101 is
     * city, 102 is area and 103 is towns. resultCode is not checked. A return with no data, such as
     * backing out of a picker, keeps the earlier choice.
     */
    @Override
    protected void onActivityResult(final int requestCode,
	    final int resultCode, final Intent data){
    	String showText = null;
    	String returnValue_num = null;
    	if(data==null){
    		return;
    	}else{
    		showText = data.getStringExtra("CityName");
    		returnValue_num =  data.getStringExtra("CityId");
    	}
    	// The three checks are independent, so an unrecognized request code changes nothing.
    	if(requestCode == 101){
    		cityEdit.setText(showText);
    		cityId = returnValue_num;
    	}
    	if(requestCode == 102){
    		areaEdit.setText(showText);
    		areaId = returnValue_num;
    	}
    	if(requestCode == 103){
    		townsEdit.setText(showText);
    		townsId = returnValue_num;
    	}
    	
    }
    	
	@Override
	protected void onResume() {
		// Each AppKeys field holds its own name as a sentinel, so a different value means a result
		// is waiting. The value is copied here and the sentinel restored, so each result is
		// applied once and a later resume does not apply it again.
		if (!AppKeys.mapXKey.equals("MapX")) {
			mapX = AppKeys.mapXKey;
			AppKeys.mapXKey = "MapX";
		}
		if (!AppKeys.mapYKey.equals("MapY")) {
			mapY = AppKeys.mapYKey;
			AppKeys.mapYKey = "MapY";
		}
		if (!AppKeys.levelKey.equals("Level")) {
			level = AppKeys.levelKey;
			AppKeys.levelKey = "Level";
		}

		// Only the address also updates a visible field; the coordinates and level stay hidden
		// until onClick sends them.
		if (!AppKeys.addressKey.equals("Address")) {
			address = AppKeys.addressKey;
			shopAddressEdit.setText(address);
			AppKeys.addressKey = "Address";
		}

		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.add_shop);
		initTitleBar();
		initBackButton();
        initHomeButton();
		merchantAllName = (EditText) findViewById(R.id.mctAllName);
		shopNameEdit = (EditText) findViewById(R.id.shopName);
		cityEdit = (EditText) findViewById(R.id.city);
		areaEdit = (EditText) findViewById(R.id.area);
		townsEdit = (EditText) findViewById(R.id.towns);
		shopAddressEdit = (EditText) findViewById(R.id.shopAddress);
		busInfoEdit = (EditText) findViewById(R.id.busInfo);
		businessInfoEdit = (EditText) findViewById(R.id.businessInfo);
		advisoryPhoneEdit = (EditText) findViewById(R.id.advisoryTelephone);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setVisibility(View.GONE);
		merchantId = UserInfoPrefs.getUserInfo(this,
				"MerchantId");
		
		allName = UserInfoPrefs.getUserInfo(this,
				"AllName");

		merchantAllName.setText(allName);
		shopAddressEdit.setOnClickListener(new PoiSearchClickListener(this));
		cityEdit.setOnClickListener(new CitySelectClickListener2(this));
		cityEdit.addTextChangedListener(new CityTextWatcher(this));
    	areaEdit.setOnClickListener(new AreaSelectClickListener2(this));
		areaEdit.addTextChangedListener(new AreaTextWatcher(this));
		townsEdit.setOnClickListener(new MerchantSelectClickListener2(this));
		
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each failed check returns at once, so only the first problem is reported per tap.
		String _merchantAllName = merchantAllName.getText().toString().trim();
		if (TextUtils.isEmpty(_merchantAllName)) {
			ToastUtil.show(AddShop.this, "请输入商户全称");
			return;
		}
		String _shopName = shopNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_shopName)) {
			ToastUtil.show(AddShop.this, "请输入商户全称");
			return;
		}
		String _city = cityEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_city)) {
			ToastUtil.show(AddShop.this, "请选择城市");
			return;
		}

		String _area = areaEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_area)) {
			ToastUtil.show(AddShop.this, "请选择地区");
			return;
		}
		String _towns = townsEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_towns)) {
			ToastUtil.show(AddShop.this, "请选择商圈");
			return;
		}

		String _address = shopAddressEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_address)) {
			ToastUtil.show(AddShop.this, "请输入商户全称");
			return;
		}
		// Bus info is the only field allowed to be empty.
		String _busInfo = busInfoEdit.getText().toString().trim();
		String _businessInfo = businessInfoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_businessInfo)) {
			ToastUtil.show(AddShop.this, "请输入营业时间");
			return;
		}
		String _advisoryPhone = advisoryPhoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(_advisoryPhone)) {
			ToastUtil.show(AddShop.this, "请输入咨询电话");
			return;
		} else if (!InputValidator.isMobile(_advisoryPhone)
				&& !InputValidator.isPhone(_advisoryPhone)) {
			ToastUtil.show(AddShop.this, "请输入正确的咨询电话");
			return;
		}
		// Order: merchant id, shop name, city, area and towns ids, address, bus info, business
		// info, phone, map X, map Y, level. Map values stay empty strings if no address result
		// arrived, and the checked full name is not in the array.
		new AddShopTask(this, (byte) 0).execute(new String[] { merchantId, _shopName, cityId, areaId, townsId, _address,
				_busInfo, _businessInfo, _advisoryPhone, mapX, mapY, level });
	}
}
