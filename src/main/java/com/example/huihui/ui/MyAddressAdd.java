/*
 * Form for adding or editing a delivery address. The infokey extra picks the mode: "1" fills the
 * form and the region fields from the address JSON extra and shows the delete button, while any
 * other value starts empty. The region picker and the delete confirmation are static helpers that
 * take the screen and share its fields (regions, regionAdapter, and the region ids and names) with
 * their listeners. onClick checks the inputs in order and sends thirteen strings to
 * AddressSubmitTask.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑用户地址页面
 * @ClassName: MyAddressAdd 
 */
public class MyAddressAdd extends BaseActivity implements OnClickListener {
	
	static String TAG = "MyAdressAdd";
	private EditText nameEdit;
	private EditText phoneEdit;
	EditText cityEdit;
	EditText detailEdit;
	private EditText postCodeEdit;
	private CheckBox defaultCheck;
	private TextView titleView;

	CityDao regionDao;
	List<City> regions;
	private Button saveButton;
	private Button deleteButton;
	private String infoKey;
	private String addressJson;
	private JSONObject addressObj;
	String addressId;
	String provinceId;
	String provinceName;
	String cityId;
	String areaName;
	String areaId;
	String postCode;
	MyAddressList addressListActivity;
	AddressListAdapter regionAdapter;
	Activity activity = this;
	
	/**
	 * 弹出省/市/区选择对话框
	 */
	static void showRegionDialog(MyAddressAdd add, String type, String parentId) {
		
		// Skips the dialog once the activity is finishing, since there is no live screen left to
		// show it on.
		if(!add.activity.isFinishing()){
			LinearLayout layout = (LinearLayout) LayoutInflater.from(add)
					.inflate(R.layout.activity_select_address, null);
			Dialog dialog = new AlertDialog.Builder(add.activity).create();
			// The content is set after show(), because an AlertDialog builds its own layout when
			// it is first shown and would replace a view set earlier.
			dialog.show();
			dialog.getWindow().setContentView(layout);
			
			ListView regionList = (ListView) layout.findViewById(R.id.listView);
			TextView dialogTitle = (TextView) layout.findViewById(R.id.txtTitle);
			
			// The type picks the title and the data. "memberProvince" reads getMemberCities, while
			// "memberCity" and "memberArea" both call getCities with "memberCity" and parentId.
			// Any other type keeps the previous regions list.
			if(type.equals("memberProvince")){
				dialogTitle.setText("请选择省份");
				add.regions = add.regionDao.getMemberCities();
			}else if(type.equals("memberCity")){
				dialogTitle.setText("请选择城市");
				add.regions = add.regionDao.getCities("memberCity", parentId);
			}else if(type.equals("memberArea")){
				dialogTitle.setText("请选择区域");
				add.regions = add.regionDao.getCities("memberCity", parentId);
			}
			
			// A new adapter is built each time the dialog opens, after regions has been set.
			// RegionPickListener is given the type and this dialog.
			add.regionAdapter = new AddressListAdapter(add, add, (byte) 0);
			regionList.setAdapter(add.regionAdapter);
			add.regionAdapter.notifyDataSetChanged();
			regionList.setOnItemClickListener(new RegionPickListener(add, type, dialog));
		}
	}
	
	/**
	 * 弹出删除地址确认对话框
	 */
	static void showDeleteDialog(MyAddressAdd add) {
		
		if(!add.activity.isFinishing()){
			LinearLayout layout = (LinearLayout) LayoutInflater.from(add)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(add.activity).create();
			// Not cancelable, so the back key and taps outside the dialog leave it open; the two
			// buttons below are the only way out.
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
			
			TextView titleText = (TextView) layout.findViewById(R.id.title);
			TextView merchantText = (TextView) layout.findViewById(R.id.alert_mct);
			TextView shopText = (TextView) layout.findViewById(R.id.alert_shop);
			TextView moneyText = (TextView) layout.findViewById(R.id.alert_money);
			layout.findViewById(R.id.view);
			Button submitButton = (Button) layout.findViewById(R.id.btn_submit);
			Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
			
			// Reuses a transaction dialog layout: only the title is used, and the three detail
			// lines are hidden.
			titleText.setText("您确定要删除此地址？");
			merchantText.setVisibility(View.GONE);
			shopText.setVisibility(View.GONE);
			moneyText.setVisibility(View.GONE);
			cancelButton.setText("取消");
			submitButton.setText("确定");
			submitButton.setOnClickListener(new ConfirmDeleteListener(add, dialog));
			cancelButton.setOnClickListener(new DismissDialogListener10(add, dialog));
		}
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String shopName = null;
        if(data!=null){
        	shopName = data.getStringExtra("ShopName");
        	data.getStringExtra("ShopId");
        }
        // Only request code 101 is handled, and its ShopName extra goes into the region box. When
        // no data comes back, shopName stays null and that null is what gets set.
        switch(requestCode) {
        case 101:
            cityEdit.setText(shopName);
            break;
        }
    }
	
	/**
	 * 点击事件-保存
	 * @Title: onClick 
	 * @return void
	 */  
	@Override
	public void onClick(View v) {
		
		// The checks run from top to bottom and stop at the first failure with a toast: name,
		// phone, phone length, region, street address, postal code.
		String name = nameEdit.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			ToastUtil.show(MyAddressAdd.this, "请填写收货人姓名");
			return;
		}
		
		String phone = phoneEdit.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(MyAddressAdd.this, "请填写手机号码");
			return;
		}
		
		// Only the length is checked, not the characters: "1234567890a" has 11 characters and
		// passes.
		if(phone.length()!=11){
			ToastUtil.show(MyAddressAdd.this, "请填写正确的手机号码");
			return;
		}
		
		String city = cityEdit.getText().toString().trim();
		if(TextUtils.isEmpty(city)){
			ToastUtil.show(MyAddressAdd.this, "请选择所在地区");
			return;
		}
		
		String address = detailEdit.getText().toString().trim();
		if(TextUtils.isEmpty(address)){
			ToastUtil.show(MyAddressAdd.this, "请填写详细地址");
			return;
		}
		
		// This local shadows the postCode field. The local (the typed postal code) is sent fourth,
		// and the field (the city name) is sent eighth.
		String postCode = postCodeEdit.getText().toString().trim();
		if(TextUtils.isEmpty(postCode)){
			ToastUtil.show(MyAddressAdd.this, "请填写邮编");
			return;
		}
		
		String infoKey;
		String addressId;
		// Only "0" means a new address with an empty id. Any other value is sent as edit mode "1"
		// together with the stored addressId.
		if(this.infoKey.equals("0")){
			infoKey = "0";
			addressId = "";
		}else{
			infoKey = "1";
			addressId = this.addressId;
		}
		
		String isDefault;
		if(defaultCheck.isChecked())
			isDefault = "1";
		else 
			isDefault = "0";
		
		AddressSubmitTask task = new AddressSubmitTask(MyAddressAdd.this, (byte) 0);
		// The meaning of each argument is fixed by its position: street, name, phone, postal code,
		// province id and name, city id and name, area id and name, default flag, mode, address
		// id.
		task.execute(new String[] { address, name, phone, postCode, provinceId, MyAddressAdd.this.provinceName, cityId, this.postCode, areaId, areaName, isDefault, infoKey, addressId });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_address_add);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		Intent intent = getIntent();
		infoKey = intent.getStringExtra("infokey");
		nameEdit = (EditText) findViewById(R.id.etName);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		cityEdit = (EditText) findViewById(R.id.etCity);
		detailEdit = (EditText) findViewById(R.id.etDetailAddress);
		postCodeEdit = (EditText) findViewById(R.id.etPostCode);
		defaultCheck = (CheckBox) findViewById(R.id.checkBox_default);
		saveButton = (Button) findViewById(R.id.btnSave);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		titleView = (TextView) findViewById(R.id.txtTitle);
		
		// Mode "1" shows the delete button and the edit title; every other value hides delete and
		// shows the add title.
		if(infoKey.equals("1")){
			deleteButton.setVisibility(View.VISIBLE);
			titleView.setText("编辑地址");
		}else{
			deleteButton.setVisibility(View.GONE);
			titleView.setText("新增地址");
		}
		if(infoKey.equals("1")){
			
			addressJson = intent.getStringExtra("address");
			
			try {
				addressObj = new JSONObject(addressJson);
				
				// getString throws on a missing key, so a partial JSON stops filling at that key
				// and leaves the later fields and boxes as they were.
				addressId = addressObj.getString("AddressID");
				provinceId = addressObj.getString("ProvinceID");
				cityId = addressObj.getString("CityID");
				areaId = addressObj.getString("AreaID");
				
				nameEdit.setText(addressObj.getString("LinkName"));
				phoneEdit.setText(addressObj.getString("LinkPhone"));
				// postCode holds the city name (see RegionPickListener), so the region survives an edit
				// without being picked again.
				provinceName = addressObj.getString("ProvinceName");
				postCode = addressObj.getString("CityName");
				areaName = addressObj.getString("AreaName");
				// The three names are joined with no separator: a province, city and area named A,
				// B and C show as ABC.
				cityEdit.setText(provinceName + postCode + areaName);
				detailEdit.setText(addressObj.getString("Address"));
				postCodeEdit.setText(addressObj.getString("PostalCode"));
				
				// Only "0" unchecks the box; any other IsDefault value checks it.
				if(addressObj.getString("IsDefault").equals("0"))
					defaultCheck.setChecked(false);
				else 
					defaultCheck.setChecked(true);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Null when no MyAddressList screen is currently alive.
		addressListActivity = MyAddressList.getInstance();
		regionDao = new CityDao(this);
		
		cityEdit.setOnClickListener(new ClearProvinceListener(this));
		deleteButton.setOnClickListener(new ResetAreaListener(this));
		saveButton.setOnClickListener(this);
	}
}
