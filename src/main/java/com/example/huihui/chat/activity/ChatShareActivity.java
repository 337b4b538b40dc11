/*
 * Opens a web page in a WebView and prepares share tools for that page. The address comes from the
 * data of a launching intent whose scheme matches MESSAGE_URI, and it is rewritten to begin with
 * http before loading. The page runs with JavaScript on and can reach a bridge object named
 * handler. The share button opens a share popup, and the QQ and WeChat SDK objects are created
 * from their app ids. A bundled logo image is also written as a JPEG into a cache folder on
 * external storage, replacing any earlier copy.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;
import com.tencent.connect.b.r;
import com.tencent.connect.c.a_2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatShareActivity extends BaseActivity {
	Activity activity = this;
	private static final Uri MESSAGE_URI = Uri.parse("com.huihui.paike://message_private_url");
	TextView titleText;
	private Button shareButton;
	private WebView webView;
	a_2 qqShare = null;
	IWXAPI wxApi;
	c_2 tencentAuth;
	private r qqApi;
	SharePopupWindow shareHelper;
	String shareUrl;
	String pageTitle;
	int shareFlag = 0;
	
	/**
	 * Computed from external storage once, when the class loads; SHARE_LOGO_PATH is the file
	 * onCreate writes the logo to.
	 */
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir"; 
	public static final String SHARE_LOGO_PATH = CACHE_DIR + "/shareLogo.jpg";
	
	/**
	 * Appends the current time in milliseconds to type, or uses the time alone when type is null.
	 * Example: "img" at 1000 ms gives "img1000".
	 */
	static String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// 在后台线程中执行分享
	static void shareToQQ(ChatShareActivity activity, Bundle params) {
		new Thread(new QqShareRunnable(activity, params)).start();
	}

	// 在后台线程中执行分享
	static void shareToQzone(ChatShareActivity activity, Bundle params) {
		new Thread(new QzoneShareRunnable(activity, params)).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initTitleBar();
		initBackButton();
		initHomeButton();
		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null && MESSAGE_URI.getScheme().equals(
				uri.getScheme())) {
			// Only the scheme is compared; the address is taken as everything in the data string
			// from index 44 onward.
			shareUrl = getIntent().getDataString().substring(44);
			Log.d("ShareWebActivity", "uid:" + shareUrl);
		}
		if (shareUrl.indexOf("www") == 0) // 传回来的URL是类似 www.google.com的形式
			shareUrl = "http://" + shareUrl;
		else if (shareUrl.indexOf("https") == 0) { // 如果是https的，替换成http
			String temp = shareUrl.substring(5, shareUrl.length());
			shareUrl = "http" + temp;
		} else if (shareUrl.indexOf("http") != 0)
			shareUrl = "http://" + shareUrl;
		Log.d("ShareWebActivity", "uid:" + shareUrl);
		webView = (WebView) findViewById(R.id.webView);
		titleText = (TextView) findViewById(R.id.txtTitle);
		webView.loadUrl(shareUrl);
		ShareWebChromeClient client = new ShareWebChromeClient(this);
		webView.setWebChromeClient(client);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		// JavaScript is turned on so the page can call the object registered below under the name
		// handler.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.addJavascriptInterface(new ShareActivityHolder(this), "handler");
		webView.setWebViewClient(new ShareWebViewClient(this, (byte) 0));
		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new ShowSharePopupClickListener(this));
		// qqShare is built from a value taken from qqApi, so this line must stay before it.
		qqApi = r.a("YOUR_QQ_APP_ID", getApplicationContext());
		qqShare = new a_2(activity, qqApi.a());
		tencentAuth = c_2.a("YOUR_QQ_APP_ID", getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WECHAT_APP_ID", false);
		//把文件拷贝到SDcard上
		Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lianjie);
		String tmpPicPath = ChatShareActivity.SHARE_LOGO_PATH;
		// 创建存储目录
		File cacheFileDir = new File(ChatShareActivity.CACHE_DIR);
		// mkdirs also creates any missing parent folders of the cache directory.
		if (!cacheFileDir.exists()) {
			cacheFileDir.mkdirs();
		}
		File tmpFile = new File(tmpPicPath);
		if(tmpFile.exists()) tmpFile.delete(); // 如果图片文件已经存在，先删除
		// Quality 100 is the highest JPEG setting; an IOException while creating or writing the
		// file is only logged, so the screen still opens without the logo file.
		try {
			tmpFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(tmpFile);

			// 把位图输出到指定的文件中
			shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			Log.e("ShareWebActivity", "保存图片失败", e);
		} 
	}
}
