/*
 * Screen for writing a merchant post. It reads merchantId from the launching Intent, finds the
 * text box and hands submit clicks to SaySomeSendClickListener, which is given this activity and
 * so can reach contentEdit and merchantId.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * 商家说说页面
 * @ClassName: MerchantSaySome 
 */
public class MerchantSaySome extends BaseActivity {
	
	EditText contentEdit;
	String merchantId;
	private Button submitButton;
	
	Activity activity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_say_some);
		initTitleBar();
		initBackButton();
		initHomeButton();	
		
		Intent intent = getIntent();
		merchantId = intent.getStringExtra("merchantId");
		
		contentEdit = (EditText) findViewById(R.id.et_say);
		
		submitButton = (Button) findViewById(R.id.btnSaySumbit);
		submitButton.setOnClickListener(new SaySomeSendClickListener(this));
	}

}
