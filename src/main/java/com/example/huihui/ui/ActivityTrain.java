/*
 * Shows a web page whose title and address come from the launching intent, with zoom, wide
 * viewport, JavaScript and DOM storage turned on. The back key steps through the page history. On
 * a fixed set of entry pages, or when there is no history, it instead shows a dialog asking
 * whether to leave. currentUrl is the only page state onKeyDown reads.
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

import com.example.huihui.R;

public class ActivityTrain extends BaseActivity {
	private Activity activity = this;

	private TextView titleView;

	WebView webView;

	private String title;
	private String url;

	/**
	 * Address that onKeyDown compares with the entry pages. The empty start value matches none of
	 * them, so back then steps through history as usual.
	 */
	String currentUrl = "";

	/**
	 * Built fresh on each call; the confirm and cancel buttons each get a listener holding this
	 * activity.
	 */
	public final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定要退出此页面？");
		builder.setTitle("提示");

		builder.setPositiveButton("确认", new TrainExitDialogListener(this));

		builder.setNegativeButton("取消", new TrainDismissListener(this));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_detail);
		initTitleBar();
		initHomeButton();
		ImageButton base_title_back = (ImageButton) findViewById(R.id.btnTopBack);
		base_title_back.setOnClickListener(new TrainBackClickListener(this));
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.txtTitle);
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);

		webSettings.setGeolocationEnabled(true);
		webSettings
				.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

		webSettings.setDomStorageEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new TrainWebViewClient(this, (byte) 0));
	}

	/*
	 * 为了截取返回按钮触发 OnKeyDown来加以规范
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// On these entry pages, back asks to exit instead of stepping back, as it does with no
			// history; the dialog finishes the screen.
			if (currentUrl
					.equals("http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity")
					|| currentUrl
							.equals("http://m.ly.com/scenery/?refid=40019126")
					|| currentUrl
							.equals("http://m.ly.com/flightnew/?refid=40019126")
					|| currentUrl
							.equals("http://m.ly.com/hotel/?refid=40019126")) {
				showExitDialog();
				return true;
			} else {
				webView.goBack();
				return true;
			}
		} else if (keyCoder == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCoder, event);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
}
