/*
 * Sets up the change-email screen and hands this activity to the listeners on the question,
 * send-SMS and submit buttons, so they can reach its fields. A random security question is fetched
 * on every resume. initView shows a question and stores its id in secretSecurityId. That field
 * starts at "0", so it is never null before a question arrives or if the fetch fails. smsSent and
 * lastSmsTime are package-visible fields that keep their values between clicks while the activity
 * lives.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改邮箱：回答密保问题，输入新邮箱和短信验证码
 */
public class ChangeEmail extends BaseActivity {
	static String TAG = "ChangeEmail";
	Activity activity;
	TextView questionText;
	EditText answerText;
	EditText emailText;
	EditText smsCodeText;
	/** 当前密保问题的编号，未取到问题时为 "0" */
	String secretSecurityId;
	boolean smsSent;
	long lastSmsTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_email);
		initTitleBar();
		initBackButton();
		activity = this;
		// Set before any fetch, so the id always has a value even if no question ever loads.
		secretSecurityId = "0";
		questionText = (TextView) findViewById(R.id.tvQuestion);
		answerText = (EditText) findViewById(R.id.etAnswer);
		emailText = (EditText) findViewById(R.id.etEmail);
		smsCodeText = (EditText) findViewById(R.id.etCode);
		Button selectButton = (Button) findViewById(R.id.btnSelect);
		selectButton.setOnClickListener(new RandomQuestionClickListener2(this));
		Button sendButton = (Button) findViewById(R.id.btnSendSms);
		sendButton.setOnClickListener(new SendEmailSmsClickListener(this));
		Button submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new EmailSubmitClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs in onResume rather than onCreate, so a fresh question is requested each time the
		// screen comes back to the front.
		new FetchRandomQuestionTask(this).execute("");
	}

	/** 显示取到的密保问题，记下它的编号 */
	void initView(JSONObject question) throws JSONException {
		// Both keys are read with getString, so if either is missing a JSONException goes to the
		// caller.
		questionText.setText(question.getString("Question"));
		secretSecurityId = question.getString("SecretSecurityId");
	}
}
