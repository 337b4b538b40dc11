/*
 * Collects SMS text for the member ids in the "memberIds" extra; the button's click goes to
 * SendSmsClickListener3, which holds the activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

public class SendAllSms extends BaseActivity
{
	private Button verifyButton;
	EditText smsEdit;
	String memberIds;
	static String TAG = SendAllSms.class.getSimpleName();
	
	Activity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_sms);
		initTitleBar();
		initBackButton();
		initHomeButton();	
		memberIds =  getIntent().getStringExtra("memberIds");
		// Needs a non-null memberIds containing a comma, else substring throws; "3,7," logs as
		// "3,7".
		Log.d(TAG, "memberIds:"+memberIds.substring(0, memberIds.lastIndexOf(",")));
		smsEdit = (EditText) findViewById(R.id.etSms);
		verifyButton = (Button) findViewById(R.id.btnVerify); 
		verifyButton.setOnClickListener(new SendSmsClickListener3(this));
	}
	
}
