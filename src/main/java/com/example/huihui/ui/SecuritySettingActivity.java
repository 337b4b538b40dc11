/*
 * A registration step that collects a payment password and three security question answers, then
 * hands the growing registration record to the next screen. onCreate parses the record from the
 * "registInfo" extra and sets requestName from "reqName". Question choosing, onActivityResult and
 * field validation work as on the payment-security form, but no SMS code is involved. On submit,
 * the password fields and packed answers are added to the record, which is forwarded as a string
 * to RegisterHeadActivity. The skip button is handled by RegisterRedirectClickListener instead.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	
	private EditText firstQuestionInput;
	private EditText firstAnswerInput;
	
	private EditText secondQuestionInput;
	private EditText secondAnswerInput;
	
	private EditText thirdQuestionInput;
	private EditText thirdAnswerInput;
		
	private String firstQuestionValue;
	private String secondQuestionValue;
	private String thirdQuestionValue;
	
	private static String TAG = "SecuritySettingActivity";
	String requestName;
	JSONObject registInfo;
	String questionInfoJson;
	int questionRequestCode;

	/**
	 * A static entry point taking the activity explicitly. It shows a message that the security
	 * questions have not loaded yet and asks the user to retry.
	 */
	static void showQuestionsNotLoaded(SecuritySettingActivity activity) {
		activity.showMessage("密保问题尚未加载，请稍后再试");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_setting);
		ExitApplication.getInstance().addActivity(this);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		Intent intent = getIntent();
		String registInfoStr = intent.getStringExtra("registInfo");
		String reqName = intent.getStringExtra("reqName");
		try {
			// A bad registInfo string, or a missing questioninfo array in the "personal" branch,
			// is only logged. The affected field is then left unset.
			registInfo = new JSONObject(registInfoStr);
			// "111" selects "public" and does not read questioninfo, so questionInfoJson stays
			// null on that branch. Any other value selects "personal" and keeps questioninfo as a
			// JSON string.
			if(reqName.equals("111")){
				requestName = "public";
				Log.d(TAG, "reqName:" + requestName);
				Log.d(TAG, "registInfo:" + registInfo);
			}else{
				requestName = "personal";
				this.questionInfoJson = registInfo.getJSONArray("questioninfo").toString();
			}
			 
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}

		this.passwordInput = (EditText) this.findViewById(R.id.txtPassword);
		this.confirmPasswordInput = (EditText) this.findViewById(R.id.txtConfirmPassword);
		this.firstQuestionInput = (EditText) this.findViewById(R.id.txtFirstQ);
		// Each question field gets its own click listener that opens the chooser for that slot.
		this.firstQuestionInput.setOnClickListener(new SecurityOptionClickListener101(this));
		
		this.firstAnswerInput = (EditText) this.findViewById(R.id.txtFirstA);	
		this.secondQuestionInput = (EditText) this.findViewById(R.id.txtSecondQ);
		this.secondQuestionInput.setOnClickListener(new SecurityOptionClickListener102(this));
		
		this.secondAnswerInput = (EditText) this.findViewById(R.id.txtSecondA);

		this.thirdQuestionInput = (EditText) this.findViewById(R.id.txtThirdQ);
		this.thirdQuestionInput.setOnClickListener(new SecurityOptionClickListener103(this));
		
		this.thirdAnswerInput = (EditText) this.findViewById(R.id.txtThirdA);
		
		Button secursettingBtn = (Button)this.findViewById(R.id.btnSubmit);
		secursettingBtn.setOnClickListener(this);
		
		Button skipBtn = (Button)this.findViewById(R.id.btnJump);
		skipBtn.setOnClickListener(new RegisterRedirectClickListener(this));
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A null result leaves all choices as they were. resultCode is ignored.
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
		
		// Codes 101, 102 and 103 map to the first, second and third question. The shown text and
		// the stored value code are set together.
		if (requestCode == 101) {
			
			this.firstQuestionInput.setText(q);
			this.firstQuestionValue = qv;
		}
		
		if(requestCode == 102)
		{
			this.secondQuestionInput.setText(q);
			this.secondQuestionValue = qv;
		}
		
		if(requestCode == 103)
		{
			this.thirdQuestionInput.setText(q);
			this.thirdQuestionValue = qv;
		}
	}	
	
	@Override
	public void onClick(View v) {
		// The try is needed because JSONObject.put declares JSONException.
		try {
			// Fields are checked top to bottom. The first empty one produces a toast and stops the
			// submit.
			String paymentPwd = this.passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(paymentPwd)) {
				ToastUtil.show(this, "请输入支付密码");
				return;
			}
			
			String confirmPaymentPwd = this.confirmPasswordInput.getText().toString().trim();
			if (TextUtils.isEmpty(confirmPaymentPwd)) {
				ToastUtil.show(this, "请输入确认支付密码");
				return;
			}		
			
			String firstQ = this.firstQuestionInput.getText().toString().trim();
			if (TextUtils.isEmpty(firstQ)) {
				ToastUtil.show(this, "请选择第一个提示问题");
				return;
			}
			
			String firstA = this.firstAnswerInput.getText().toString().trim();
			if (TextUtils.isEmpty(firstA)) {
				ToastUtil.show(this, "请输入第一个提示问题答案");
				return;
			}
			
			String secondQ = this.secondQuestionInput.getText().toString().trim();
			if (TextUtils.isEmpty(secondQ)) {
				ToastUtil.show(this, "请选择第二个提示问题");
				return;
			}
			
			String secondA = this.secondAnswerInput.getText().toString().trim();
			if (TextUtils.isEmpty(secondA)) {
				ToastUtil.show(this, "请输入第二个提示问题答案");
				return;
			}
			
			String thirdQ = this.thirdQuestionInput.getText().toString().trim();
			if (TextUtils.isEmpty(thirdQ)) {
				ToastUtil.show(this, "请选择第三个提示问题");
				return;
			}
			
			String thirdA = this.thirdAnswerInput.getText().toString().trim();
			if (TextUtils.isEmpty(thirdA)) {
				ToastUtil.show(this, "请输入第三个提示问题答案");
				return;
			}		
			
			// Questions must differ by their trimmed display text. Each pair is compared once.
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
			
			// Value codes come from onActivityResult. Pairs are "code,answer", and the three pairs
			// are joined by "|".
			String info = this.firstQuestionValue + "," + firstA + "|" + secondQuestionValue + "," + secondA
					+ "|" + thirdQuestionValue + "," + thirdA;
			
			// put replaces any existing value under the same key, so resubmitting after coming
			// back here overwrites the earlier password and answers.
			registInfo.put("PaymentPwd", paymentPwd);
			registInfo.put("ConfirmPaymentPwd", confirmPaymentPwd);
			registInfo.put("questionAnswer", info);
			
			// requestName is passed as the launch request value. The whole record travels as the
			// string extra "registInfo".
			ActivityLauncher.startWithRequest(this,RegisterHeadActivity.class,requestName,
					new NameValuePair[]{new BasicNameValuePair("registInfo",registInfo.toString())});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
}
