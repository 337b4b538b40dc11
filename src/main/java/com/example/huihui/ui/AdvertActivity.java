/*
 * Shows a web page whose title and URL come from the launching intent, with a share button.
 * onCreate configures the WebView and the share clients, and writes a bundled drawable to
 * SHARE_LOGO_PATH as a JPEG. The page is loaded in onResume, so each return to the screen reloads
 * the URL. Back presses step through WebView history before leaving. The static helpers run share
 * work for a Bundle on a new background thread.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.huihui.R;
import com.tencent.connect.b.r;
import com.tencent.connect.c.a_2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AdvertActivity extends BaseActivity {
	WebView webView;
	private TextView titleView;
	String url;
	String title;

	private Button shareButton;
	SharePopupWindow5 shareDialog;
	
	Activity activity = this;
	a_2 qqShare = null;
	private r qqApi;
	c_2 tauthInstance;
	IWXAPI wxApi;
	
	int shareState = 0;

	// Builds a transaction id from the given type and the current time
	static String buildTransaction(String type) {
		// Example: type "img" at time 1700 gives "img1700"; a null type gives just "1700".
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	static void startShare(AdvertActivity activity, Bundle params) {
		// A plain new thread is started on each call; nothing here keeps or joins it.
		new Thread(new QQShareRunnable(activity, params)).start();
	}

	static void startSecondaryShare(AdvertActivity activity, Bundle params) {
		new Thread(new QZoneShareRunnable(activity, params)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_detail);
		initTitleBar();
        initHomeButton();
		ImageButton btnTopBack = (ImageButton) findViewById(R.id.btnTopBack);
		btnTopBack.setOnClickListener(new AdvertBackClickListener(this));
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.txtTitle);
		title = this.getIntent().getStringExtra("title");
		titleView.setText(title);
		url = this.getIntent().getStringExtra("url");

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webSettings.setDomStorageEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new AdvertWebViewClient(this, (byte) 0));
		
		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new ShareMenuClickListener(this));
		
		qqApi = r.a("YOUR_QQ_APP_ID", getApplicationContext());
		qqShare = new a_2(activity, qqApi.a());
		tauthInstance = c_2.a("YOUR_QQ_APP_ID", getApplicationContext());
		
		// Uses the application context; the false argument turns off signature checking in
		// createWXAPI.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WX_APP_ID", false);
		
		// The logo file is rewritten on every onCreate: the directory is made if missing, any old
		// file deleted, then the drawable compressed at JPEG quality 100.
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.lianjie);
		String logoPath = SHARE_LOGO_PATH;
		File file = new File(CACHE_DIR);
		
		if (!file.exists()) {
			file.mkdirs();
		}
		
		file = new File(logoPath);
		if (file.exists()) {
			file.delete();
		}
		// An IOException is only logged, and the screen still opens without the file.
		try {
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			Log.e("AdvertActivity", "保存图片失败", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back returns to the previous page while WebView history allows it; otherwise normal
		// handling runs.
		if ((keyCoder == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCoder, event);
		}

	}
	
	@Override
	protected void onResume() {
		// Loading here rather than in onCreate reloads the page on every resume.
		webView.loadUrl(url);
		super.onResume();
	}

	/**
	 * Resolved once when the class loads, from the external storage root.
	 */
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	public static final String SHARE_LOGO_PATH = CACHE_DIR + "/shareLogo.jpg";
	
}
