/*
 * Change-phone screen. Every resume fetches a random security question through
 * FetchRandomQuestionTask2. showRandomQuestion displays the question and stores its id in
 * secretSecurityId. The load-question, send-SMS and submit listeners each receive this activity to
 * reach its edits and that shared id. The id starts at "0", so a submit before any question loads
 * still has a non-null value. smsCodeSent and smsSendTime are package-visible state that outlives
 * single clicks.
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
 * 修改绑定的手机号：回答密保问题，输入新手机号和短信验证码
 */
public class ChangePhone extends BaseActivity {
	static String TAG = "ChangePhone";
	Activity activity;
	TextView questionView;
	EditText answerEdit;
	EditText phoneEdit;
	EditText codeEdit;
	/** 当前密保问题的编号，未取到问题时为 "0" */
	String secretSecurityId;
	boolean smsCodeSent;
	long smsSendTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone);
		initTitleBar();
		initBackButton();
		activity = this;
		// Assigned before the first fetch so the id is never null, even if loading the question
		// fails.
		secretSecurityId = "0";
		questionView = (TextView) findViewById(R.id.tvQuestion);
		answerEdit = (EditText) findViewById(R.id.etAnswer);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		codeEdit = (EditText) findViewById(R.id.etCode);
		Button selectButton = (Button) findViewById(R.id.btnSelect);
		selectButton.setOnClickListener(new LoadSecurityQuestionListener(this));
		Button sendButton = (Button) findViewById(R.id.btnSendSms);
		sendButton.setOnClickListener(new SendSmsClickListener4(this));
		Button submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new ChangePhoneSubmitClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation, so returning to the screen replaces the
		// question and its id.
		new FetchRandomQuestionTask2(this, (byte) 0).execute("");
	}

	/** 显示取到的密保问题，记下它的编号 */
	void showRandomQuestion(JSONObject randomQuestion) throws JSONException {
		// The text is set before the id is read, so a reply with Question but no SecretSecurityId
		// shows the new question, keeps the old id and throws.
		questionView.setText(randomQuestion.getString("Question"));
		secretSecurityId = randomQuestion.getString("SecretSecurityId");
	}
}
