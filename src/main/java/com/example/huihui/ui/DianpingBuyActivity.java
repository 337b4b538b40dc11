/*
 * Shows a group-buy order page in a WebView, taking its title and base URL from the launching
 * intent. The URL gets fixed query parameters plus the stored member id. The back key walks the
 * WebView's history before leaving the screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 团购订单
 */
public class DianpingBuyActivity extends BaseActivity {

	Activity activity = this;
	private String url;
	String fullUrl;
	WebView webView;
    private TextView titleView;//标题栏
    private String title;
    Button phoneButton;
    int flag = 0;
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.dianping_buy);
	        initTitleBar();
	        initTitleBar();
	        ImageButton btnBack = (ImageButton)this.findViewById(R.id.btnTopBack);
			btnBack.setOnClickListener(new BackClickListener3(this));
	        
	        webView = (WebView)findViewById(R.id.webView);
	        
	        titleView = (TextView) findViewById(R.id.txtTitle);
	        title =  this.getIntent().getStringExtra("title");
	        titleView.setText(title);
	        
	        url = this.getIntent().getStringExtra("url");
	        String userId = UserInfoPrefs.getUserInfo(this, AppKeys.memberIdKey);
	        // The parameters are joined with '?', so the base URL is expected to have no query of
	        // its own. A base ending in /buy becomes /buy?hasheader=0&direct=true&uid= followed by
	        // the member id.
	        fullUrl = url+"?hasheader=0&direct=true&uid="+userId;
	        
	        webView.loadUrl(fullUrl);
	        WebSettings webSettings = webView.getSettings();
	        // Saved passwords and form data are turned off, scripts are turned on and zoom is
	        // turned off.
	        webSettings.setSavePassword(false);
	        webSettings.setSaveFormData(false);
	        webSettings.setJavaScriptEnabled(true); 
	        webSettings.setSupportZoom(false);
	        
	        webView.setWebViewClient(new BuyPageClient(this));
	        
	        phoneButton = (Button) findViewById(R.id.btnPhone);
	        phoneButton.setOnClickListener(new ClearCookieClickListener(this));
	 }

	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	        // Back goes one page back in the WebView while it has history. Only at its first page
	        // does the key fall through and close the screen.
	        if ( (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        	webView.goBack();
	        	return true;
	        }else {
	    	    return super.onKeyDown(keyCode, event);
	    	}
	    }
}
