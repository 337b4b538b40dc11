package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 更多信息详情页面
 * 
 * @ClassName: MoreInfoDetailActivity 
 */
public class MoreInfoDetailActivity extends BaseActivity {

	MoreInfoDetailActivity activity;
	WebView webView;
	TextView titleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		activity = this;
		
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.txtTitle);

		Intent intent = getIntent();
		String infoKey = intent.getStringExtra("infoKey");
		
		// The "infoKey" extra, spelled with a capital K, is passed unchanged to
		// MoreInfoDetailTask (as its one String argument), which is also given this Activity.
		new MoreInfoDetailTask(this, (byte) 0).execute(new String[] { infoKey });
	}
}
