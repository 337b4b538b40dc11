/*
 * A form for setting a payment password and three security questions, confirmed with an SMS code.
 * Tapping a question field opens a chooser, and results come back to onActivityResult under
 * request codes 101, 102 and 103, one per field. Each result's display text goes into the field,
 * while the question's value code is kept separately. onClick validates every field in screen
 * order and requires the three question texts to differ. It then packs value codes and answers
 * into one string and passes it, with password, confirmation and SMS code, to
 * PaymentSecuritySubmitTask.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.ToastUtil;

public class SecuritySetting extends BaseActivity implements View.OnClickListener {
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	
	private EditText firstQuestionInput;
	private EditText firstAnswerInput;
	
	private EditText secondQuestionInput;
	private EditText secondAnswerInput;
	
	private EditText thirdQuestionInput;
	private EditText thirdAnswerInput;
	
	private EditText smsCodeInput;
	
	String questionInfoJson;
	
	private String firstQuestionValue;
	private String secondQuestionValue;
	private String thirdQuestionValue;
	
	static String TAG = "SecuritySetting";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_setting);	
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		passwordInput = (EditText) this.findViewById(R.id.txtPassword);
		confirmPasswordInput = (EditText) this.findViewById(R.id.txtConfirmPassword);
		
		firstQuestionInput = (EditText) this.findViewById(R.id.txtFirstQ);
		// Question fields are filled by clicking through to a chooser rather than by typing. Each
		// field has its own listener.
		firstQuestionInput.setOnClickListener(new SecuritySettingMode101Listener(this));
		
		firstAnswerInput = (EditText) this.findViewById(R.id.txtFirstA);
		
		secondQuestionInput = (EditText) this.findViewById(R.id.txtSecondQ);
		secondQuestionInput.setOnClickListener(new SecuritySettingMode102Listener(this));
		
		secondAnswerInput = (EditText) this.findViewById(R.id.txtSecondA);

		thirdQuestionInput = (EditText) this.findViewById(R.id.txtThirdQ);
		thirdQuestionInput.setOnClickListener(new SecuritySettingMode103Listener(this));
		
		thirdAnswerInput = (EditText) this.findViewById(R.id.txtThirdA);
		smsCodeInput = (EditText) this.findViewById(R.id.etAuth);
		
		Button btn = (Button) this.findViewById(R.id.btnSendSms);
		// Requesting the SMS code is handled entirely by SmsCodeClickListener, which receives this
		// activity.
		btn.setOnClickListener(new SmsCodeClickListener(this));
		
		Button secursettingBtn = (Button)this.findViewById(R.id.btnSubmit);
		secursettingBtn.setOnClickListener(this);
		
	}
	
	int unusedCount;
	Boolean smsCodeSent = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// With no result intent, nothing is changed and any previously chosen question is kept.
		// resultCode is never checked.
		if (data == null) {
			return;
		}
		
		String q = null;
		String qv = null;
		
		if(data != null)
		{
			q = data.getStringExtra("Question");
			qv = data.getStringExtra("QuestionValue");			
		}
		
		// Each code updates exactly one question: q is shown in the field and qv is stored for the
		// packed answer string. Any other request code leaves all fields alone.
		if (requestCode == 101) {
			
			firstQuestionInput.setText(q);
			firstQuestionValue = qv;
		}
		
		if(requestCode == 102)
		{
			secondQuestionInput.setText(q);
			secondQuestionValue = qv;
		}
		
		if(requestCode == 103)
		{
			thirdQuestionInput.setText(q);
			thirdQuestionValue = qv;
		}
	}	
	
	
	long lastClickTime=0;
	
	@Override
	public void onClick(View v) {
		
		// Checks stop at the first failure with a toast naming that field, so a tap shows at most
		// one message and nothing is submitted.
		String paymentPwd = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(paymentPwd)) {
			ToastUtil.show(this, "请输入支付密码");
			return;
		}
		
		String confirmPaymentPwd = confirmPasswordInput.getText().toString().trim();
		if (TextUtils.isEmpty(confirmPaymentPwd)) {
			ToastUtil.show(this, "请输入确认支付密码");
			return;
		}		
		
		String firstQ = firstQuestionInput.getText().toString().trim();
		if (TextUtils.isEmpty(firstQ)) {
			ToastUtil.show(this, "请选择第一个提示问题");
			return;
		}
		
		String firstA = firstAnswerInput.getText().toString().trim();
		if (TextUtils.isEmpty(firstA)) {
			ToastUtil.show(this, "请输入第一个提示问题答案");
			return;
		}
		
		String secondQ = secondQuestionInput.getText().toString().trim();
		if (TextUtils.isEmpty(secondQ)) {
			ToastUtil.show(this, "请选择第二个提示问题");
			return;
		}
		
		String secondA = secondAnswerInput.getText().toString().trim();
		if (TextUtils.isEmpty(secondA)) {
			ToastUtil.show(this, "请输入第二个提示问题答案");
			return;
		}
		
		String thirdQ = thirdQuestionInput.getText().toString().trim();
		if (TextUtils.isEmpty(thirdQ)) {
			ToastUtil.show(this, "请选择第三个提示问题");
			return;
		}
		
		String thirdA = thirdAnswerInput.getText().toString().trim();
		if (TextUtils.isEmpty(thirdA)) {
			ToastUtil.show(this, "请输入第三个提示问题答案");
			return;
		}		
		
		String smsCode = smsCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtil.show(this, "请输入短信验证码");
			return;
		}
		
		// Duplicates are detected by comparing the trimmed displayed question texts. This happens
		// only after every field has passed the emptiness checks.
		if(firstQ.equals(secondQ))
		{
			ToastUtil.show(this, "第一个和第二个提示问题相同，请选择不同提示问题");
			return;			
		}
		
		if(firstQ.equals(thirdQ))
		{
			ToastUtil.show(this, "第一个和第三个提示问题相同，请选择不同提示问题");
			return;			
		}
		
		if(secondQ.equals(thirdQ))
		{
			ToastUtil.show(this, "第二个和第三个提示问题相同，请选择不同提示问题");
			return;			
		}	
		
		// Each pair is a stored value code and an answer joined by ",", and the three pairs are
		// joined by "|". For example, codes 3, 7 and 9 with answers a, b and c give "3,a|7,b|9,c".
		String info = firstQuestionValue + "," + firstA + "|" + secondQuestionValue + "," + secondA
				+ "|" + thirdQuestionValue + "," + thirdA;
		
		// The task receives four strings in this order: password, confirmation, packed answers,
		// SMS code.
		new PaymentSecuritySubmitTask(this).execute(new String[] { paymentPwd, confirmPaymentPwd, info, smsCode });

	}
}
