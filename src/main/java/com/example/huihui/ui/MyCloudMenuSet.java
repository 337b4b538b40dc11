/*
 * Settings screen for the menu: takeout, discount and notice checkboxes, plus price fields and
 * notice text. SettingsLoader loads the current values at start and SaveSettingsListener sends
 * them back when the set button is tapped.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyCloudMenuSet extends BaseActivity{
	static String TAG="MyCloudMenuSet";
	Activity activity;
	CheckBox discountCheckBox;
	CheckBox noticeCheckBox;
	CheckBox takeoutCheckBox;
	LinearLayout discountLayout;
	LinearLayout noticeLayout;
	EditText priceEdit;
	EditText minusPriceEdit;
	EditText noticeEdit;
	private Button setButton;
	public MyCloudMenuSet(){
		this.activity=this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_cloud_menu_set);
		initTitleBar();
		initBackButton();
		initHomeButton();
		priceEdit=(EditText) findViewById(R.id.etPrice);
		minusPriceEdit=(EditText) findViewById(R.id.etMinusPrice);
		noticeEdit=(EditText)findViewById(R.id.etNotice);
		discountLayout=(LinearLayout) findViewById(R.id.lv_youhui);
		noticeLayout=(LinearLayout) findViewById(R.id.lv_notice);
		takeoutCheckBox=(CheckBox) findViewById(R.id.checkBox_waimai);
		discountCheckBox=(CheckBox) findViewById(R.id.checkBox_youhui);
		noticeCheckBox=(CheckBox) findViewById(R.id.checkBox_notice);
		// Only the discount and notice boxes get change listeners, which go with discountLayout
		// and noticeLayout; the takeout box has none here.
		discountCheckBox.setOnCheckedChangeListener(new PriceSwitchListener(this));
		
		noticeCheckBox.setOnCheckedChangeListener(new NoticeSwitchListener(this));
		
		setButton=(Button) findViewById(R.id.btnSet);
		setButton.setOnClickListener(new SaveSettingsListener(this));
		// Loads asynchronously, so the fields show layout defaults until the task fills them.
		new SettingsLoader(this).execute(new String[]{""});
	}

}
