/*
 * Screen for changing the user's region as a province, a city and an area. Click listeners sit on
 * the three texts, and picker results come back to onActivityResult, which routes the CityName and
 * CityId extras by request code. Watchers on the province and city texts react when those values
 * change, and SaveAddressClickListener handles the save button.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * 修改所在地区：依次选择省、市、区
 */
public class ChangeAddress extends BaseActivity {
	static String TAG = "ChangeAddress";
	Activity activity;
	TextView provinceText;
	TextView cityText;
	TextView areaText;
	String selectedProvince;
	String selectedCity;
	String provinceId;
	String cityId;
	String areaId;
	/** 101 选省，102 选市，103 选区 */
	int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_address);
		initTitleBar();
		initBackButton();
		activity = this;
		provinceText = (TextView) findViewById(R.id.txtProvince);
		cityText = (TextView) findViewById(R.id.txtCity);
		areaText = (TextView) findViewById(R.id.txtArea);
		provinceText.setOnClickListener(new ProvinceSelectListener(this));
		provinceText.addTextChangedListener(new ProvinceChangeWatcher(this));
		cityText.setOnClickListener(new ProvinceClickListener(this));
		cityText.addTextChangedListener(new CityChangeWatcher2(this));
		areaText.setOnClickListener(new CityClickListener(this));
		Button saveButton = (Button) findViewById(R.id.btnSubmit);
		saveButton.setOnClickListener(new SaveAddressClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker can return no intent; in that case nothing changes.
		if (data == null) {
			return;
		}
		String name = data.getStringExtra("CityName");
		String id = data.getStringExtra("CityId");
		// Uses the method's requestCode argument, not the field of the same name.
		if (requestCode == 101) {
			provinceText.setText(name);
			provinceId = id;
		} else if (requestCode == 102) {
			cityText.setText(name);
			cityId = id;
		} else if (requestCode == 103) {
			areaText.setText(name);
			areaId = id;
		}
	}
}
