/*
 * Registration form for an invited user. onCreate parses the registInfo JSON from the intent and
 * shows the photo, greeting, guide text and name. Both the verify and next buttons use onClick,
 * which checks the fields in order and writes them into the same registInfo object. Next opens
 * SecuritySettingActivity with that JSON; verify starts InviteSubmitTask.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseActivity implements View.OnClickListener{
	JSONObject registInfo;
	
	Boolean sending = false;
	long lastTime = 0;
	private TextView greetLabel;
	private ImageView photoView;
	private TextView infoLabel;
	private EditText nameInput;
	private EditText nicknameInput;
	private EditText emailInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText smsInput;
	private Button verifyButton;
	
	@Override
	public void onClick(View view) {
		try {
			String nickName = nicknameInput.getText().toString().trim();
			if(TextUtils.isEmpty(nickName)){
				ToastUtil.show(this, "请输入昵称");
				return;
			}
			String email = emailInput.getText().toString().trim();
			if(TextUtils.isEmpty(email)){
				ToastUtil.show(this, "请输入邮箱");
				return;
			}
			String password = passwordInput.getText().toString().trim();
			if(TextUtils.isEmpty(password)){
				ToastUtil.show(this, "请输入密码");
				return;
			}
			String confirmPassword = confirmPasswordInput.getText().toString().trim();
			if(TextUtils.isEmpty(confirmPassword)){
				ToastUtil.show(this, "请输入确认密码");
				return;
			}
			// The comparison uses the trimmed values, so inputs that differ only in outer spaces
			// count as equal.
			if(!confirmPassword.equals(password)){
				ToastUtil.show(this, "输入密码和确认密码不一致，请重新输入密码");
				return;
			}
			String smsCode = smsInput.getText().toString().trim();
			if(TextUtils.isEmpty(smsCode)){
				ToastUtil.show(this, "请输入短信验证码");
				return;
			}
			// Values go into the object parsed in onCreate, so it carries both the invitation data
			// and the form; a repeat click overwrites the same keys.
			this.registInfo.put("nickName", nickName);//昵称
			this.registInfo.put("email", email);//邮箱
			this.registInfo.put("password", password);//密码
			this.registInfo.put("confirmPassword", confirmPassword);//确认密码
			this.registInfo.put("smsCode", smsCode);//短信验证码
			// The next button passes the updated JSON on as a string; any other button, here
			// verify, falls through to submit.
			if (view.getId() == R.id.btnNext) {//下一步：支付安全设置和头像
				ActivityLauncher.startWithRequest(this, SecuritySettingActivity.class, "personal",
						new BasicNameValuePair("registInfo", registInfo.toString()));
				return;
			}
			
			InviteSubmitTask task = new InviteSubmitTask(this, (byte) 0);
			task.execute("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		ExitApplication.getInstance().addActivity(this);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		photoView = (ImageView)this.findViewById(R.id.ivPhoto);//头像图片
		greetLabel = (TextView)this.findViewById(R.id.tvGreet_one);//邀请人寄语
		infoLabel = (TextView)this.findViewById(R.id.tvInformation);//引导信息
		nameInput = (EditText)this.findViewById(R.id.etName);//姓名
		
		nicknameInput = (EditText)this.findViewById(R.id.etNickname);//昵称
		emailInput = (EditText)this.findViewById(R.id.etEmail);//邮箱
		passwordInput = (EditText)this.findViewById(R.id.etSet);//设置密码
		confirmPasswordInput = (EditText)this.findViewById(R.id.etAffirmPassWord);//确认密码
		smsInput = (EditText)this.findViewById(R.id.etAuth);//验证码
		
		//注册
		verifyButton = (Button)this.findViewById(R.id.btnVerify);
		verifyButton.setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);
		
		// If parsing fails partway, the views filled before the failing key keep their values and
		// the rest stay empty.
		String jsonString = getIntent().getStringExtra("registInfo");
		try {
			registInfo = new JSONObject(jsonString);
			String localUrl = registInfo.getString("PhotoMidUrl");
			photoView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader2.getInstance(this).displayImage(photoView, localUrl,R.drawable.invite_reg_no_photo);
			greetLabel.setText(Html.fromHtml(registInfo.getString("Content")));//邀请人寄语
			
			// The integer under MemberInviteId is placed in the guide sentence as the count.
			int count = registInfo.getInt("MemberInviteId");//被邀请人数
			String information = "完善一下您的基础信息，让新老朋友都来认识你！在此之前已有 "+count+" 位朋友受邀注册";
			infoLabel.setText(information);
			nameInput.setText(registInfo.getString("InviteName"));//姓名
		} catch (JSONException e) {
			Log.e("Register", "",e);
		}
		
		//发送验证码
		Button smsButton = (Button)this.findViewById(R.id.btnSendSms);
		smsButton.setOnClickListener(new RegisterSmsClickListener(this));
	}
}
