/*
 * Collects a user's registration details, checks them in a fixed order and packs them into the
 * registInfo JSON. The next button sends that JSON to SecuritySettingActivity; the verify button
 * submits it with RegisterSubmitTask. Sex is chosen from a dialog built on first use, and the SMS
 * button is handled by SendSmsClickListener. The invite code comes from the "pubInvCode" extra.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.InputValidator;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicRegister extends BaseActivity implements View.OnClickListener {

	private EditText nameInput, nicknameInput, emailInput, passwordInput,
	confirmPasswordInput, authCodeInput;
	EditText sexInput, phoneInput;
	String phoneNumber;
	private String pubInvCode, realName, nickName, sex, email, password, confirmPassword, smsCode;

	AlertDialog sexDialog;
	private Button verifyButton;

	JSONObject registInfo = new JSONObject();
	
	Boolean isRegistering = false;
	
	long lastClickTime;

	/**
	 * 性别选择对话框，首次调用时创建
	 */
	AlertDialog getSexDialog() {
		// The dialog is built once and cached, so later taps reuse it along with its listeners.
		if (sexDialog == null) {
			ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
			String[] sexes = { "男", "女" };
			ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(themeWrapper,
					android.R.layout.simple_list_item_1, sexes);
			AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper);
			builder.setTitle("请选择");
			// -1 means no item starts checked; the chosen item is handled by GenderPickListener.
			builder.setSingleChoiceItems(sexAdapter, -1, new GenderPickListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener4(this));
			sexDialog = builder.create();
		}
		return sexDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_register);

		lastClickTime = 0;

		ExitApplication.getInstance().addActivity(this);

		this.initTitleBar();
		this.initBackButton();
		this.initTitleBar();

		pubInvCode = this.getIntent().getStringExtra("pubInvCode");

		nameInput = (EditText) findViewById(R.id.etName);// 真实姓名
		nicknameInput = (EditText) findViewById(R.id.etNickname);// 昵称
		sexInput = (EditText) findViewById(R.id.etSex);// 性别
		phoneInput = (EditText) findViewById(R.id.etPhone);// 手机号码
		emailInput = (EditText) findViewById(R.id.etEmail);// 邮箱
		passwordInput = (EditText) findViewById(R.id.etSet);// 设置密码
		confirmPasswordInput = (EditText) findViewById(R.id.etAffirmPassWord);// 确认密码
		authCodeInput = (EditText) findViewById(R.id.etAuth);// 验证码
		verifyButton = (Button) findViewById(R.id.btnVerify);

		verifyButton.setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);

		Button btnSelelctSex = (Button) findViewById(R.id.btnSelectSex);
		btnSelelctSex.setOnClickListener(new ShowDialogClickListener2(this));

		Button btnSendSms = (Button) findViewById(R.id.btnSendSms);
		btnSendSms.setOnClickListener(new SendSmsClickListener(this));

	}

	@Override
	public void onClick(View view) {
		// The only checked exception is a JSONException from put; it is logged and nothing is
		// sent.
		try {
			realName = nameInput.getText().toString().trim();
			// Each check shows a toast and returns at the first failure, so one empty field stops
			// every later check.
			if (TextUtils.isEmpty(realName)) {
				ToastUtil.show(this, "请输入真实姓名");
				return;
			}

			nickName = nicknameInput.getText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				ToastUtil.show(this, "请输入昵称");
				return;
			}

			sex = sexInput.getText().toString().trim();
			if (TextUtils.isEmpty(sex)) {
				ToastUtil.show(this, "请选择性别");
				return;
			} else if ("男".equals(sex)) {
				// The two Chinese labels map to "Male" and "Female"; any other non-empty text is
				// sent unchanged.
				sex = "Male";
			} else if("女".equals(sex)){
				sex = "Female";
			}

			phoneNumber = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtil.show(this, "请输入手机号码");
				return;
			} else if (!InputValidator.isMobile(phoneNumber)) {
				// A non-empty number that InputValidator.isMobile rejects stops here with its own
				// message.
				ToastUtil.show(this, "请输入正确的手机号码");
				return;
			}

			email = emailInput.getText().toString().trim();
			if (TextUtils.isEmpty(email)) {
				ToastUtil.show(this, "请输入邮箱");
				return;
			}

			// Both passwords are trimmed before comparing, so leading or trailing spaces never
			// cause a mismatch.
			password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this, "请输入密码");
				return;
			}
			confirmPassword = confirmPasswordInput.getText().toString().trim();
			if (TextUtils.isEmpty(confirmPassword)) {
				ToastUtil.show(this, "请输入确认密码");
				return;
			}
			// The two fields must match exactly after trimming; a mismatch stops before the JSON
			// is built.
			if (!confirmPassword.equals(password)) {
				ToastUtil.show(this, "输入密码和确认密码不一致，请重新输入密码");
				return;
			}

			smsCode = authCodeInput.getText().toString().trim();
			if (TextUtils.isEmpty(smsCode)) {
				ToastUtil.show(this, "请输入短信验证码");
				return;
			}
			
			// registInfo is a field reused across clicks; put replaces the same keys each time, so
			// a repeated click sends only the latest values.
			registInfo.put("pubInvCode", pubInvCode);
			registInfo.put("realName", realName);
			registInfo.put("nickName", nickName);
			registInfo.put("sex", sex);
			registInfo.put("phoneNumber", phoneNumber);
			registInfo.put("email", email);
			registInfo.put("password", password);
			registInfo.put("confirmPassword", confirmPassword);
			registInfo.put("smsCode", smsCode);
			// The button id picks the path: btnNext opens security settings, and any other clicked
			// view (the verify button) falls through to the submit task.
			if (view.getId() == R.id.btnNext) {// 下一步：支付安全设置和头像
				// The JSON is passed as a string extra under "registInfo", with "111" as the
				// request argument.
				ActivityLauncher.startWithRequest(this, SecuritySettingActivity.class, "111",
						new BasicNameValuePair("registInfo", registInfo.toString()));
				return;
			}
			// The task gets this activity and reads the filled fields from it; the empty string is
			// its only execute argument.
			new RegisterSubmitTask(this, (byte) 0).execute("");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
