/*
 * Resets a forgotten password from an account, a new password typed twice and an SMS code. The
 * send-SMS button is handled by SendSmsClickListener5. The verify button runs onClick, which
 * checks the fields in order and only then starts ResetPasswordTask2.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.ToastUtil;

/**
 * 忘记密码
 */
public class ForgetPassword extends BaseActivity implements View.OnClickListener{

	 EditText accountEdit;//账号
	 private EditText passwordEdit;	//密码
	 private EditText confirmPasswordEdit;//确定密码
	 private EditText authEdit;//验证码
	 private String password;
	 private String confirmPassword;
	 private String authCode;
	 String account;
	 Boolean submitting = false;
	 long lastClickTime = 0;//点击时间
	 private Button verifyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		initTitleBar();
		initBackButton();
		initTitleBar();
		
		accountEdit = (EditText)findViewById(R.id.etAccount);
		passwordEdit = (EditText)findViewById(R.id.etPassWord);
		confirmPasswordEdit = (EditText)findViewById(R.id.etConfirmPassWord);
		authEdit = (EditText)findViewById(R.id.etAuth);
		verifyButton = (Button) findViewById(R.id.btnVerify);
		verifyButton.setOnClickListener(this);
		Button sendsmsButton = (Button) findViewById(R.id.btnSendSms);
		sendsmsButton.setOnClickListener(new SendSmsClickListener5(this));
		
	}
 
    //提交重置密码
	@Override
	public void onClick(View verifyButton) {
			// Each field is trimmed. The first one that is empty or mismatched shows its own toast
			// and ends the check, so later fields are not read.
			account = accountEdit.getText().toString().trim();
			if(TextUtils.isEmpty(account)){
				ToastUtil.show(ForgetPassword.this, "请输入账号");
				return;
			}
			password = passwordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(password)){
				ToastUtil.show(ForgetPassword.this	, "请输入密码");
				return;
			}
			
			confirmPassword = confirmPasswordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(confirmPassword)){
				ToastUtil.show(ForgetPassword.this, "请输入确认密码");
				return;
			}
			//判断两次输入的密码是否一致
			if(!confirmPassword.equals(password)){
				ToastUtil.show(ForgetPassword.this, "输入密码和确认密码不一致，请重新输入密码");
				return;
			}
			
			authCode = authEdit.getText().toString().trim();
			if(TextUtils.isEmpty(authCode)){
				ToastUtil.show(ForgetPassword.this, "请输入短信验证码");
				return;
			}
		  
			// By this point all four values are non-empty and the two passwords match, and the
			// task receives them in this order.
			new ResetPasswordTask2(this).execute(account,password,confirmPassword,authCode);
		
	}
	
}
