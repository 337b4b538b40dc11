/*
 * Shows the merchant agreement. onCreate clears ExitApplication's tracked activities and then
 * registers this one, sends the verify button's clicks to AgreementNextClickListener, and starts
 * AgreementLoadTask with the activity, whose webView and agreeCheckBox fields that code can reach.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.example.huihui.util.ExitApplication;

public class MerchantAgreement extends BaseActivity
{
	MerchantAgreement agreementActivity;
	WebView webView;
	CheckBox agreeCheckBox;
	private Button verifyButton;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.merchant_agreement);
		ExitApplication.getInstance().clearActivities();
		ExitApplication.getInstance().addActivity(this);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		agreementActivity = this;
		webView = (WebView) findViewById(R.id.webView);
		agreeCheckBox=(CheckBox) findViewById(R.id.cbAgree);
		verifyButton=(Button) findViewById(R.id.btnVerify);
		verifyButton.setOnClickListener(new AgreementNextClickListener(this));

		new AgreementLoadTask(this).execute();
	}
}
