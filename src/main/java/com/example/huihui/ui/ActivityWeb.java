/*
 * Shows a web page from the launching intent with a share button, and keeps the clients for QQ,
 * Qzone and WeChat sharing on the activity for the share listeners. onCreate also writes a bundled
 * image as a JPEG to a fixed path on external storage, replacing any earlier copy each time the
 * screen opens. The page is loaded in onResume rather than onCreate, so it reloads whenever the
 * screen comes back to the front. Back steps through page history and otherwise falls through to
 * default handling.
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityWeb extends BaseActivity {
	Activity activity = this;

	WebView webView;

	private TextView titleView;
	String title;
	String url;

	private Button shareButton;
	SharePopupWindow4 shareListener;

	private com.tencent.connect.b.r tencentApi;
	com.tencent.connect.c.a_2 qqShare = null;

	com.tencent.tauth.c_2 tencentAuth;
	IWXAPI wxApi;

	int pendingShareType = 0;

	// Appends the current time to the given type to form a unique transaction id
	static String buildTransaction(String type) {
		// The millisecond suffix keeps calls made at different times distinct. For example, "img"
		// gives "img" followed by the current milliseconds, while null gives the bare digits.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Both share methods run their work on a new thread on each call, so the caller's thread is
	 * not blocked; params are passed on as given.
	 */
	void doShareToQQ(Bundle params) {
		new Thread(new QqShareRunnable4(this, params)).start();
	}

	void doShareToQzone(Bundle params) {
		new Thread(new QzoneShareRunnable2(this, params)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_detail);
		initTitleBar();
		initHomeButton();
		ImageButton base_title_back = (ImageButton) findViewById(R.id.btnTopBack);
		base_title_back.setOnClickListener(new WebBackClickListener(this));
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.txtTitle);
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		// Only stored here; the page is loaded in onResume.
		url = getIntent().getStringExtra("url");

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
		webView.setWebViewClient(new GoodsRedirectWebViewClient(this, (byte) 0));

		// Handle share
		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new OpenShareClickListener(this));

		tencentApi = com.tencent.connect.b.r.a("YOUR_QQ_APP_ID", getApplicationContext());

		qqShare = new com.tencent.connect.c.a_2(activity,
				tencentApi.a());
		tencentAuth = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
		
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.lianjie);
		// Any existing logo is deleted and recreated, so each launch writes a fresh copy from the
		// drawable at full JPEG quality.
		String fileName = shareLogoPath;
		File file = new File(cacheDir);
		if(!file.exists())
		{
			file.mkdirs();
		}
		File logoFile = new File(fileName);
		if (logoFile.exists())
			logoFile.delete();
		FileOutputStream fOut = null;
		try {
			logoFile.createNewFile();
			fOut = new FileOutputStream(logoFile);
			b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			// A write failure is only logged; the screen still opens.
			Log.e("ActivityWeb", "保存图片失败", e);
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					Log.e("ActivityWeb", "保存图片失败", e);
				}
			}
		}
	}

	/*
	 * 为了截取返回按钮触发 OnKeyDown来加以规范
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

	/**
	 * Computed once when the class loads, from the external storage root.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory() + "/cityandcity/" + "CacheDir";
	public static final String shareLogoPath = cacheDir + "/shareLogo.jpg";
	
	@Override
	protected void onResume() {
		webView.loadUrl(url);
		super.onResume();
	}
}
