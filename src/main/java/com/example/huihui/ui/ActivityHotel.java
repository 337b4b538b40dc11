/*
 * Shows a web page in a WebView, with the page title and URL taken from the intent, and handles
 * the back key itself. currentUrl starts empty. onKeyDown compares it with a fixed set of entry
 * pages and asks before leaving from those pages instead of going back.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class ActivityHotel extends BaseActivity {
	private TextView titleView;
	WebView webView;
	private String title;
	private String url;
	private Activity activity = this;
	
	String currentUrl = "";
	
	/**
	 * Confirm goes to HotelExitDialogListener and cancel goes to HotelDismissDialogListener, and
	 * each gets this activity.
	 */
	public final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定要退出此页面？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new HotelExitDialogListener(this));
		builder.setNegativeButton("取消", new HotelDismissDialogListener(this));
		builder.create().show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_detail);
		initTitleBar();
		initHomeButton();

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnTopBack);
		// The top back button is wired here to its own listener, because initBackButton isn't
		// called on this screen.
		btnBack.setOnClickListener(new HotelBackClickListener(this));

		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.txtTitle);

		title = getIntent().getStringExtra("title");
		titleView.setText(title);

		url = getIntent().getStringExtra("url");

		webView.loadUrl(url);

		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Passwords are not saved but form data is, and JavaScript, geolocation and DOM storage
		// are all enabled for the loaded pages.
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);

		// enable navigator.geolocation
		settings.setGeolocationEnabled(true);
		settings
				.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

		// enable Web Storage: localStorage, sessionStorage
		settings.setDomStorageEnabled(true);

		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new HotelWebViewClient(this, (byte) 0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history goes back one page, except on the listed entry pages, which ask before
		// leaving. Back with no history shows the exit dialog too; the dialog finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// The match is exact string equality, so a URL that differs in any way, such as an
			// extra query parameter, takes the goBack branch.
			if(currentUrl.equals("http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=partner_app/CacheDir") || currentUrl.equals("http://m.ly.com/scenery/?refid=YOUR_REF_ID") || currentUrl.equals("http://m.ly.com/flightnew/?refid=YOUR_REF_ID") ||  currentUrl.equals("http://m.ly.com/hotel/?refid=YOUR_REF_ID")) {//判断当返回到此页面[火车票，酒店，机票] 跳出提示框;
				showExitDialog();
				return true;
			} else {
				webView.goBack();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
