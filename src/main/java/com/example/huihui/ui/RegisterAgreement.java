/*
 * Shows one of two registration agreements in a web view. The "info" extra from the launching
 * intent picks the title: "111" gives the user agreement and any other value gives the merchant
 * agreement. The same value is then passed to RegisterAgreementLoadTask, which is started last so
 * the webView field is already set.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class RegisterAgreement extends BaseActivity{
	WebView webView;
	RegisterAgreement activity;
	private String info;//判断商户、用户协议
	private TextView titleView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_agreement);
		initTitleBar();
		initBackButton();
		initHomeButton();
		activity = this;
		info = getIntent().getStringExtra("info");
		titleView = (TextView) findViewById(R.id.txtTitle);
		if(info.equals("111")){
			titleView.setText("用户使用协议");//为用户协议
		}else{
			titleView.setText("商户使用协议");//为商户协议
		}
		webView = (WebView)findViewById(R.id.register_webView);
		new RegisterAgreementLoadTask(this, (byte) 0).execute(new String[] { info });
	}
	
}
