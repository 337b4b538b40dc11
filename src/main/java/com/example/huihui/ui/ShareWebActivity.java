/*
 * Shows the page named by the Intent's url extra in a WebView, displays its title through
 * TitleChromeClient, and exposes ShareWebBridge to page scripts as "handler". The share button
 * opens a popup through SharePopupClickListener2. QQ and Qzone shares run on new threads started
 * by startShareThread and startSecondShareThread. onCreate also sets up the Tencent and WeChat SDK
 * objects and writes the bundled link image as a JPEG to shareLogoPath, so a default share picture
 * exists on disk. Back steps through the WebView history before leaving the screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.huihui.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * HTML5助惠页面
 */
public class ShareWebActivity extends BaseActivity {
	Activity activity = this;
	String pageTitle, pageUrl;
	WebView webView;
	SharePopupWindow3 webHelper;
	// 分享
	private Button shareButton;
	com.tencent.connect.c.a_2 qqShare = null;
	com.tencent.tauth.c_2 tencentAuth;
	private com.tencent.connect.b.r qqAuth;
	IWXAPI wxApi;
	public static final String cacheDir = Environment
			.getExternalStorageDirectory() + "/cityandcity/CacheDir";
	/**
	 * This is the same cityandcity/CacheDir/shareLogo.jpg path that ShareHuihuiSpace writes.
	 */
	public static final String shareLogoPath = cacheDir + "/shareLogo.jpg";
	TextView titleView;
	WebChromeClient chromeClient;
	int shareMode = 0;

	// 在前缀后追加当前时间戳，前缀为空时只返回时间戳
	static String appendTimestamp(String prefix) {
		return prefix == null ? String.valueOf(System.currentTimeMillis())
				: prefix + System.currentTimeMillis();
	}

	/**
	 * Each call starts a fresh thread running QqShareRunnable2, keeping that work off the UI
	 * thread.
	 */
	static void startShareThread(ShareWebActivity activity, Bundle params) {
		new Thread(new QqShareRunnable2(activity, params)).start();
	}

	/**
	 * Same pattern as startShareThread, but runs QzoneShareRunnable.
	 */
	static void startSecondShareThread(ShareWebActivity activity, Bundle params) {
		new Thread(new QzoneShareRunnable(activity, params)).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initTitleBar();
		initTitleBar();

		ImageButton back = (ImageButton) findViewById(R.id.btnTopBack);
		back.setOnClickListener(new BackClickListener2(this));

		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.txtTitle);
		pageTitle = getIntent().getStringExtra("title");
		pageUrl = getIntent().getStringExtra("url");
		webView.loadUrl(pageUrl);
		// 处理页面标题显示
		chromeClient = new TitleChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		WebSettings webSettings = webView.getSettings();
		// 设置WebView 属性，能够执行Javascript 脚本
		webSettings.setSavePassword(false);
		// The WebView does not store passwords or form data. JavaScript must be on, or the page
		// cannot call the handler bridge registered below.
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// 注册供网页调用的JS接口
		webView.addJavascriptInterface(new ShareWebBridge(this), "handler");

		// 覆盖WebView 默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView 打开
		webView.setWebViewClient(new ShareWebViewClient(this, (byte) 0));

		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new SharePopupClickListener2(this));

		qqAuth = com.tencent.connect.b.r.a("YOUR_QQ_APP_ID",
				getApplicationContext());
		qqShare = new com.tencent.connect.c.a_2(activity, qqAuth.a());

		tencentAuth = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID",
				getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WECHAT_APP_ID", false);

		// 准备默认分享图片
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.lianjie);
		// 保存图片至本地
		String photoFileName = shareLogoPath;
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(photoFileName);
		if (f.exists()) {
			f.delete();
		}

		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			// The image is compressed straight into the file stream at quality 100. An IOException
			// is only logged, so the screen still opens without the file.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			Log.e("ShareWebActivity", "保存图片失败", e);
		}

	}

	// 支援網頁上一頁
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// When the page has history, Back goes back one page and reattaches chromeClient so the
		// title keeps updating; otherwise the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			webView.setWebChromeClient(chromeClient);
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
