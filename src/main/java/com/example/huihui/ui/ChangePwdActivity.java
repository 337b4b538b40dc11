/*
 * Change-login-password screen; the submit button's listener receives this activity. submit checks
 * the trimmed inputs in a fixed order and shows only the first failing message. Only when every
 * check passes does it start ChangePasswordTask, which receives the activity.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

/**
 * 修改登录密码
 */
public class ChangePwdActivity extends BaseActivity {
	static String TAG = "ChangePwdActivity";
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;

	/** 校验输入后提交 */
	static void submit(ChangePwdActivity activity) {
		// Inputs are trimmed, so "   " counts as empty and gives "请输入原密码". "abc " and "abc" count
		// as matching new and confirm values.
		String oldPwd = activity.oldPwdEdit.getText().toString().trim();
		String newPwd = activity.newPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			activity.showMessage("请输入原密码");
		} else if (TextUtils.isEmpty(newPwd)) {
			activity.showMessage("请输入新密码");
		} else if (!newPwd.equals(activity.confirmPwdEdit.getText().toString().trim())) {
			activity.showMessage("两次输入的新密码不一致");
		} else {
			new ChangePasswordTask(activity, (byte) 0).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd);
		initTitleBar();
		initBackButton();
		oldPwdEdit = (EditText) findViewById(R.id.etOldPassword);
		newPwdEdit = (EditText) findViewById(R.id.etNewPassword);
		confirmPwdEdit = (EditText) findViewById(R.id.etConfirmPassword);
		Button submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new ChangePwdClickListener(this));
	}
}
