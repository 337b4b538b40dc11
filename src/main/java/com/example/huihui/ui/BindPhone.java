/*
 * Screen for entering a phone number after a QQ or WeChat login. onCreate reads the openId, the
 * login type and the user info JSON from the launching intent, and gives PhoneNextClickListener
 * this activity for the Next button.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.chat.db.ImUserDao;

/**
 * 微信或QQ登录后绑定手机号
 */
public class BindPhone extends BaseActivity {
	static String TAG = "BindPhone";
	Activity activity;
	EditText phoneInput;
	/** 登录方式：1 QQ，2 微信 */
	String loginType;
	/** 微信或QQ的 openId */
	String accessToken;
	/** QQ 用户信息（JSON） */
	String userInfoJson;
	ImUserDao configDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone);
		initTitleBar();
		initBackButton();
		activity = this;
		configDao = new ImUserDao(this);
		accessToken = getIntent().getStringExtra("openId");
		loginType = getIntent().getStringExtra("type");
		userInfoJson = getIntent().getStringExtra("values");
		phoneInput = (EditText) findViewById(R.id.txtPhone);
		Button nextButton = (Button) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new PhoneNextClickListener(this));
	}
}
