/*
 * Change-nickname screen: the edit box is prefilled from the nickname stored in user info prefs,
 * and this activity, with its nickNameText field, is handed to the save button's listener.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 修改昵称
 */
public class ChangeNickName extends BaseActivity {
	static String TAG = "ChangeNickName";
	Activity activity;
	EditText nickNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_nick_name);
		initTitleBar();
		initBackButton();
		activity = this;
		nickNameText = (EditText) findViewById(R.id.etNickName);
		// With the prefill, saving without edits submits the current stored name rather than an
		// empty one.
		nickNameText.setText(UserInfoPrefs.getUserInfo(this, AppKeys.nickKey));
		Button saveButton = (Button) findViewById(R.id.btnSubmit);
		saveButton.setOnClickListener(new NickNameClickListener2(this));
	}
}
