/*
 * Password reset screen. It shows a security question fetched by RandomQuestionTask on every
 * resume. SendSmsClickListener2 sends the SMS code, and ResetPasswordSubmitListener submits the
 * answer, code and new password; both listeners receive this activity and read its fields.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
	static String logTag = "ResetPasswordActivity";
	Boolean resetInProgress = false;
	long smsWaitTime;
	String secretSecurityId;
	TextView questionView;
	EditText resetCodeEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	EditText answerEdit;
	String question;
	Button selectButton;

	/**
	 * Fills in the question text and its SecretSecurityId from the task's JSON. A missing key
	 * throws before the later steps run, so the select button gets its listener only after both
	 * values were read.
	 */
	static void showQuestion(ResetPasswordActivity activity, JSONObject object) throws JSONException {
		activity.question = object.getString("Question");
		activity.questionView.setText(activity.question);
		Log.w(logTag, "question:" + activity.question);
		activity.secretSecurityId = object.getString("SecretSecurityId");
		activity.selectButton.setOnClickListener(new RandomQuestionClickListener(activity));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// Until a question arrives, secretSecurityId holds "0" and the SMS wait time is zero.
		smsWaitTime = 0;
		secretSecurityId = "0";
		questionView = (TextView) findViewById(R.id.tvQuestion);
		answerEdit = (EditText) findViewById(R.id.etAnswer);
		newPasswordEdit = (EditText) findViewById(R.id.etNewPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.etConfirmPassword);
		resetCodeEdit = (EditText) findViewById(R.id.etResetCode);
		selectButton = (Button) findViewById(R.id.btnSelect);
		Button sendButton = (Button) findViewById(R.id.btnReSendSms);
		sendButton.setOnClickListener(new SendSmsClickListener2(this));
		Button resetButton = (Button) findViewById(R.id.btnReset);
		resetButton.setOnClickListener(new ResetPasswordSubmitListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after onCreate, so coming back to this screen fetches a
		// fresh question.
		new RandomQuestionTask(this, (byte) 0).execute("");
	}
}
