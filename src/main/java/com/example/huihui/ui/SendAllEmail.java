/*
 * Collects an email title and body for the member ids passed in the "memberIds" extra; the
 * button's click goes to SendEmailClickListener, which holds the activity and so its fields.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

public class SendAllEmail extends BaseActivity
{
	private Button verifyButton;
	EditText titleEdit;
	EditText contentEdit;
	String memberIds;
	static String TAG = SendAllEmail.class.getSimpleName();
	
	Activity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_email);
		initTitleBar();
		initBackButton();
		initHomeButton();	
		memberIds = getIntent().getStringExtra("memberIds");
		// memberIds must be non-null and contain a comma, or this log line throws; "12,15," logs
		// as "12,15".
		Log.d(TAG, "memberIds:"+memberIds.substring(0, memberIds.lastIndexOf(",")));
		titleEdit = (EditText) findViewById(R.id.etEmailTitle);
		contentEdit = (EditText) findViewById(R.id.etEmailContent);
		verifyButton = (Button) findViewById(R.id.btnVerify); 
		verifyButton.setOnClickListener(new SendEmailClickListener(this));
	}
	
}
