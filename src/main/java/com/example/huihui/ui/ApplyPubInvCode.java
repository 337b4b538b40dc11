/*
 * Screen that shows public invite code info in a WebView with two buttons, apply now and apply for
 * a code, each with its own listener. It registers itself with the ExitApplication singleton and
 * starts LoadPubInvCodeTask with an empty string argument.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.example.huihui.R;
import com.example.huihui.util.ExitApplication;

public class ApplyPubInvCode extends BaseActivity {
	WebView webView;
	ApplyPubInvCode activity;
	private Button applyButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_public_code);
		initTitleBar();
        initBackButton();
        initHomeButton();
		ExitApplication.getInstance().addActivity(this);
		activity = this;
		webView = (WebView) findViewById(R.id.webView);
		applyButton = (Button) findViewById(R.id.btnApplyNow);
		applyButton.setOnClickListener(new ApplyPubInvCodeClickListener(this));
		findViewById(R.id.btnApplyCode).setOnClickListener(new ApplyCodeNowClickListener(this));
		new LoadPubInvCodeTask(this, (byte) 0).execute("");

	}

}
