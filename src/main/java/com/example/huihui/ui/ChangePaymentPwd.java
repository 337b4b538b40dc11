/*
 * Change-payment-password screen: it binds the old, new, confirm and SMS-code fields and hands
 * this activity to two listeners, one on the send-SMS button and one on submit. smsSent and
 * lastSmsTime are not written here. They are package-visible fields that keep their values between
 * the two buttons' clicks for as long as the activity lives.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * 修改支付密码：原密码、新密码和短信验证码
 */
public class ChangePaymentPwd extends BaseActivity {
	static String TAG = "ChangePaymentPwd";
	EditText oldPwdText;
	EditText newPwdText;
	EditText confirmPwdText;
	EditText smsCodeText;
	boolean smsSent;
	long lastSmsTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_payment_pwd);
		initTitleBar();
		initBackButton();
		oldPwdText = (EditText) findViewById(R.id.etOldPassword);
		newPwdText = (EditText) findViewById(R.id.etNewPassword);
		confirmPwdText = (EditText) findViewById(R.id.etConfirmPassword);
		smsCodeText = (EditText) findViewById(R.id.etCode);
		Button sendButton = (Button) findViewById(R.id.btnSendSms);
		sendButton.setOnClickListener(new PaymentSmsClickListener(this));
		Button submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new PaymentPwdClickListener(this));
	}
}
